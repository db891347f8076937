/*
 * Wraps another function and runs it after a step of its own, chosen by kind.
 */
package com.cydalia.mep.p2p.feature.payment

import android.database.Cursor
import android.text.InputType
import android.widget.TextView
import com.cydalia.mep.p2p.feature.recipient.fetcher.getLongColumn

// kind 0 makes a text view multiline, other kinds map a contact cursor row to (contact id, result)
class TextViewLambda(val function: Function1<*, *>, private val kind: Int) : Function1<Any?, Any> {
	override fun invoke(obj: Any?): Any {
		when (kind) {
			0 -> {
				val view = obj as TextView

				view.setElegantTextHeight(true)
				view.setEllipsize(null)
				view.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
				view.setSingleLine(false)
				view.setHorizontalScrollBarEnabled(false)
				view.setHorizontallyScrolling(false)
				// These multiline settings are applied before the wrapped function runs, so that
				// function can still override any of them, such as the 100-line limit.
				view.setMaxLines(100)

				(function as (Any?) -> Any?).invoke(view)

				return Unit
			}
			else -> {
				val cursor = obj as Cursor
				// The wrapped function gets the contact_id value rather than the cursor, and the
				// returned pair keeps that id beside its result.
				val contactId = cursor.getLongColumn("contact_id")
				val result = (function as (Any?) -> Any?).invoke(contactId)
				return Pair(contactId, result)
			}
		}
	}
}

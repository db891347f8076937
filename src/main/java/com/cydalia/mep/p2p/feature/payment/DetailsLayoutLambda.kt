/*
 * Builds one payment-details row from an item's observable data, with the kind choosing the role.
 * For a vertical row, kind 1 adds a title frame, then a text view that TextViewLambda makes
 * multiline before handing it to a kind 0 instance of this class, which sets its colour, text,
 * padding and size. Kinds 0 and 1 copy the item's value or key into a local ObservableData and
 * register an updater on data, so later changes reach the view.
 */
package com.cydalia.mep.p2p.feature.payment

import android.widget.TextView
import com.cydalia.mep.p2p.components.views.ObservableTextBinder
import com.cydalia.mep.p2p.components.views.ViewConfigurator
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.text_

// kind 0 configures the multiline text, kind 1 the vertical item layout, others the horizontal item layout
class DetailsLayoutLambda(private val details: ActivityPaymentDetails, private val data: IReadOnlyObservableData<*>, private val kind: Int) : Function1<Any?, Any> {

	/**
	 * Shortcut for kind 0, which kind 1 uses for the value text of a vertical row.
	 */
	constructor(data: IReadOnlyObservableData<*>, details: ActivityPaymentDetails) : this(details, data, 0)

	override fun invoke(obj: Any?): Any {
		when (kind) {
			0 -> {
				val view = obj as TextView
				view.textColor = -16777216
				// The current item must be a VerticalKeyValuePair or the cast throws; a null value
				// is shown as an empty string.
				val text = ObservableData((data.get() as VerticalKeyValuePair).value ?: "")
				data.onChange(ObservableFieldUpdater(text, 9))
				view.text_ = text
				view.setPadding(Bounds(vertical = details.dip(2)))
				view.textSize = 14f
				return Unit
			}
			1 -> {
				val layout = obj as DeclarativeLinearLayout
				val titleRes = ObservableData((data.get() as VerticalKeyValuePair).key)
				data.onChange(ObservableFieldUpdater(titleRes, 8))
				layout.layoutParams(details.frameLayout(ViewConfigurator(details, 26, titleRes)), NotificationResultMapper(6))
				val multilineText = DetailsLayoutLambda(data, details)
				layout.layoutParams(details.textView(TextViewLambda(multilineText, 0)), NotificationResultMapper(7))
				return Unit
			}
			else -> {
				// Horizontal rows bind both texts straight from data with ObservableTextBinder,
				// using codes 8 and 9 as kinds 1 and 0 do for key and value.
				val layout = obj as DeclarativeLinearLayout
				layout.setPadding(Bounds(vertical = details.dip(2)))
				layout.layoutParams(details.textView(ObservableTextBinder(data, 8)), NotificationResultMapper(8))
				val valueBinder = ObservableTextBinder(data, 9)
				layout.layoutParams(details.textView(TextViewLambda(valueBinder, 0)), NotificationResultMapper(4))
				return Unit
			}
		}
	}
}

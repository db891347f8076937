package com.cydalia.mep.p2p.feature.payment

import android.content.Context
import android.widget.Button
import android.widget.TextView
import fi.cydalia.mep.p2p.R

/**
 * Sets up a button or text of the payment sheets: kind 1 closes an explanation sheet, 4 is the link
 * that adds a bank account, 5 closes the account sheet, 6 explains and 7 continues on the PSD2
 * permission rationale; built with a text, it shows that text.
 */
class PaymentViewLambda private constructor(
        private val context: Context,
        private val kind: Int,
        private val action: (() -> Any?)?,
        private val text: String?
) : (Any?) -> Any? {

    constructor(context: Context, kind: Int, action: () -> Any?) : this(context, kind, action, null)

    constructor(context: Context, text: String) : this(context, 0, null, text)

    override fun invoke(view: Any?): Any? {
        if (action == null) {
            (view as TextView).text = text
        } else if (kind == 4) {
            val link = view as TextView
            link.text = context.getString(R.string.add_bank_account)
            link.setTextColor(context.getColor(R.color.darkBlue))
            link.setOnClickListener { action.invoke() }
        } else {
            val button = view as Button
            button.text = context.getString(when (kind) {
                1, 5 -> R.string.close
                6 -> R.string.psd2_rationale_read_more
                else -> R.string.next
            })
            button.setOnClickListener { action.invoke() }
        }
        return Unit
    }
}

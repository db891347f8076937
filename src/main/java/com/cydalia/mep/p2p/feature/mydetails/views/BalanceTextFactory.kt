package com.cydalia.mep.p2p.feature.mydetails.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cydalia.mep.p2p.utils.TitleCaseUtils
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.textView
import fi.cydalia.mep.p2p.R
import java.util.Objects

/** Error texts under inputs, and account names as they are shown. */
object BalanceTextFactory {

    /** Shows [message] in the error row, or hides the row when it is empty. */
    @JvmStatic
    fun setErrorText(row: LinearLayout, text: TextView, message: String) {
        text.text = message
        row.visibility = if (message.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    /** An account's name with each word capitalised, e.g. "DAILY ACCOUNT" as "Daily Account". */
    @JvmStatic
    fun formatAccountName(name: String): String = with(TitleCaseUtils) { name.capitalizeWords() }

    /** A red error text under an input, shown only while [error] holds a message. */
    @JvmStatic
    fun errorText(context: Context, error: IReadOnlyObservableData<*>): TextView = context.textView {
        gravity = Gravity.CENTER
        textSize = 14f
        setTextColor(context.getColor(R.color.tomato))
        fun show(message: Any?) {
            val value = message?.toString() ?: ""
            text = value
            visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }
        show(error.get())
        error.onChange { show(it) }
    }

    @JvmStatic
    fun create(context: Context, error: IReadOnlyObservableData<*>?): TextView =
        errorText(context, error ?: com.cydalia.mep.ui.components.binding.ObservableData(""))

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = Objects.equals(first, second)
}

fun errorText(context: Context, error: IReadOnlyObservableData<*>): TextView = BalanceTextFactory.errorText(context, error)

fun formatAccountName(name: String): String = BalanceTextFactory.formatAccountName(name)

// Listeners that copy one derived value into a bound field, under the names their users give them.
typealias DetailsChangeListener = ObservableFieldUpdater
typealias MyDetailsMapper = ObservableFieldUpdater

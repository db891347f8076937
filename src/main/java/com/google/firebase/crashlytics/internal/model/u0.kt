package com.google.firebase.crashlytics.internal.model

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.cydalia.mep.p2p.network.PaymentTemplate
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R

/** The app's own small view and text helpers, merged into one class by the shrinker. */
object u0 {

    /** A centred error message with a "try again" button that runs [retry]. */
    @JvmStatic
    fun m(context: Context, message: IReadOnlyObservableData<String>, retry: () -> Any?): DeclarativeLinearLayout =
        context.verticalLayout {
            gravity = Gravity.CENTER
            val padding = context.dip(24)
            setPadding(padding, padding, padding, padding)
            layoutParams(context.textView {
                gravity = Gravity.CENTER
                textSize = 16f
                text = message.get()
                message.onChange { text = it }
            }) {}
            layoutParams(context.button {
                text = context.getString(R.string.try_again)
                onClick { retry() }
            }) { topMargin = context.dip(16) }
        }

    /**
     * Asks to confirm clearing the PIN and logging in again, after a forgotten PIN ([forgot]) or
     * too many wrong tries; only "log in again" runs [onConfirm]. After the lockout the dialog
     * cannot be dismissed otherwise.
     */
    @JvmStatic
    fun b(activity: Activity, forgot: Boolean, onConfirm: () -> Any?) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(if (forgot) R.string.pin_forgot_pin else R.string.pin_locked_title)
            .setMessage(R.string.pin_reset_message)
            .setPositiveButton(R.string.pin_reset_login) { _, _ -> onConfirm() }
            .setCancelable(forgot)
        if (forgot) builder.setNegativeButton(android.R.string.cancel, null)
        builder.show()
    }

    /** The child view with the given id, or null. */
    @JvmStatic
    fun n(id: Int, view: View): View? = view.findViewById(id)

    /** A blank text as null. */
    @JvmStatic
    fun v(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * The payment template that a link's query carries, each field under its own name; a link
     * without an amount is no template ([PaymentTemplate.Invalid]).
     */
    @JvmStatic
    fun x(url: String): PaymentTemplate = Uri.parse(url).takeIf { it.isHierarchical }.let { link ->
        val amount = link?.getQueryParameter("amount")?.toBigDecimalOrNull() ?: throw PaymentTemplate.Invalid()
        fun field(name: String) = link.getQueryParameter(name).orEmpty()
        PaymentTemplate(link.getQueryParameter("siirtoIdentifier"), amount, field("currency").ifEmpty { "EUR" },
            field("personalMessage"), field("message"), field("reference"), null, field("redirectUrl"), field("type"))
    }
}

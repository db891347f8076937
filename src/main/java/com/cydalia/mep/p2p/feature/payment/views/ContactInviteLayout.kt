/*
 * Builds the contact invite UI through one callback type whose mode is picked by constructor
 * argument order. When the instance was built data-first, invoke fills a DeclarativeLinearLayout
 * with a styled header row, a text row, a contact block, a name row and a button. These rows read
 * from a local contact observable that a PaymentViewBinder registered on data keeps linked to the
 * payment. The button is configured by a second instance built context-first. That instance's
 * invoke sets the invite label on the Button. It also ties the button's enabled state to whether
 * the payment has a recipient, and routes clicks to a DeferredAction. No field changes after
 * construction, so each instance always runs the same branch.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.cydalia.mep.p2p.components.views.DeferredAction
import com.cydalia.mep.p2p.components.views.PaymentViewBinder
import com.cydalia.mep.p2p.components.views.PaymentViewBuilder
import com.cydalia.mep.p2p.components.views.ViewBinder2
import com.cydalia.mep.p2p.feature.payment.PaymentActions
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentUiAction
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.isEnabled_
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R

/**
 * Mode 0 builds the invite layout, mode 1 configures its invite button.
 */
class ContactInviteLayout : (Any) -> Unit {
    /**
     * (context, data, paymentSource) gives 1 and (data, context, paymentSource) gives 0; the
     * argument types are identical, so only their order decides.
     */
    val mode: Int
    val context: Context
    val data: ObservableData<PaymentInfo>
    val paymentSource: PaymentUiAction

    constructor(context: Context, data: ObservableData<PaymentInfo>, paymentSource: PaymentUiAction) {
        mode = 1
        this.context = context
        this.data = data
        this.paymentSource = paymentSource
    }

    constructor(data: ObservableData<PaymentInfo>, context: Context, paymentSource: PaymentUiAction) {
        mode = 0
        this.data = data
        this.context = context
        this.paymentSource = paymentSource
    }

    override fun invoke(target: Any) {
        when (mode) {
            0 -> {
                val layout = target as DeclarativeLinearLayout
                // A fresh Contact separate from data; the PaymentViewBinder registered on data in
                // the next line is what links it to the payment, and the contact rows below read
                // from this holder.
                val contactData = ObservableData(Contact())
                data.onChange(PaymentViewBinder(contactData, 21))
                layout.layoutParams(
                    horizontalLayout(context, PaymentViewStyler(25, context)),
                    PaymentViewStyler(26, context)
                )
                layout.layoutParams(
                    textView(context, PaymentViewStyler(27, context)),
                    PaymentViewStyler(28, context)
                )
                layout.layoutParams(
                    verticalLayout(context, PaymentViewBuilder(contactData, context, 16)),
                    PaymentActions(20)
                )
                val nameRow = horizontalLayout(context, ViewBinder2(context, contactData, 16))
                // Visibility starts from the contact held now, where an empty given name means
                // hidden; the mapper registered next recomputes it when contactData changes.
                val hasName = ObservableData(contactData.get().givenName.length > 0)
                contactData.onChange(PaymentObservableMapper(hasName, 0))
                nameRow.isVisible_ = hasName
                layout.layoutParams(nameRow, PaymentViewStyler(29, context))
                space(layout)
                // The nested instance uses the context-first constructor, so the builder's invoke
                // on the new Button runs the else branch.
                layout.layoutParams(
                    button(context, ContactInviteLayout(context, data, paymentSource)),
                    PaymentViewStyler(18, context)
                )
            }
            else -> {
                // This branch only accepts a Button; any other target throws ClassCastException.
                val view: TextView = target as Button
                view.text = context.getString(R.string.action_invite)
                // Starts disabled when the payment has no recipient yet; the mapper with code 1
                // updates it on each change of data.
                val enabled = ObservableData(data.get().recipient != null)
                data.onChange(PaymentObservableMapper(enabled, 1))
                view.isEnabled_ = enabled
                view.onClick(DeferredAction(data, paymentSource, 11))
            }
        }
    }
}

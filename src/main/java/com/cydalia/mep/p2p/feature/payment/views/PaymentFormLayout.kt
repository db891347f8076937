/*
 * Fills the payment form layout from top to bottom: a button built from the payment state, the
 * amount block and its text, then the message and reference number rows, then an empty view that
 * is stored for focus handling, with fixed spaces between them. The message and reference rows
 * show a separate display string that falls back to a placeholder label when the real value is
 * blank. ObservableBinder keeps that display string in step with later edits. Tapping either row
 * runs PaymentFieldAction, which opens the edit sheet and stores it in sheetRef. The reference row
 * is visible only for a recipient that supports references and has a valid proxy title, and it is
 * re-evaluated on each payment state change. Children appear in the order they are added.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.app.Dialog
import android.content.Context
import android.view.View
import com.cydalia.mep.p2p.components.views.ContactRowBuilder
import com.cydalia.mep.p2p.components.views.PaymentViewBuilder
import com.cydalia.mep.p2p.components.views.ViewBuilderFunction
import com.cydalia.mep.p2p.components.views.ViewLayoutBuilder
import com.cydalia.mep.p2p.feature.communication.LayoutParamsConfigurer
import com.cydalia.mep.p2p.feature.communication.ObservableBinder
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.p2p.feature.payment.PaymentActions
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.view
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class PaymentFormLayout(
    val context: Context,
    val message: ObservableData<String>,
    val refNumber: ObservableData<String>,
    val focusRef: Ref.ObjectRef<View>,
    val paymentState: ObservableData<PaymentInfo>,
    val dialogRef: Ref.ObjectRef<AmountEditText>,
    val payment: PaymentInfo,
    val amount: ObservableData<BigDecimal>,
    val contact: ObservableData<Boolean>,
    val note: ObservableData<String>,
    val sheetRef: Ref.ObjectRef<View>
) : (DeclarativeLinearLayout) -> Unit {
    override fun invoke(layout: DeclarativeLinearLayout) {
        // 1 is Gravity.CENTER_HORIZONTAL, centring the children across the width.
        layout.gravity = 1
        layout.layoutParams(
            button(context, PaymentViewBuilder(paymentState, context, 15)),
            LayoutParamsConfigurer(context, layout)
        )
        space(layout, 20.0f)
        layout.layoutParams(
            verticalLayout(context, ViewLayoutBuilder(dialogRef as Ref.ObjectRef<AmountEditText>, context, payment, amount, contact)),
            PaymentActions(13)
        )
        layout.layoutParams(
            textView(context, ViewBuilderFunction(amount, context, contact, note, 10)),
            PaymentViewStyler(13, context)
        )
        space(layout, 20.0f)

        // Show the placeholder label while no message has been entered
        var messageText = message.get()
        if (messageText.isBlank()) {
            messageText = context.getString(R.string.payment_form_message)
        }
        // messageData is only what the row displays, so message itself keeps its blank value; a
        // message of "  " shows the placeholder while message stays "  ".
        val messageData = ObservableData(messageText)
        message.onChange(ObservableBinder(messageData, context, 17))
        // Mode 0 edits message; sheetRef receives the shown sheet and dialogRef is handed to the
        // sheet's show listener.
        val messageAction = PaymentFieldAction(message, context, sheetRef, dialogRef, 0)
        layout.layoutParams(
            button(context, ContactRowBuilder(R.id.payment_form_message, messageData, context, messageAction)),
            PaymentActions(14)
        )
        space(layout, 10.0f)

        var refNumberText = refNumber.get()
        // Same fallback as the message row, with the reference number placeholder.
        if (refNumberText.isBlank()) {
            refNumberText = context.getString(R.string.payment_form_ref_number)
        }
        val refNumberData = ObservableData(refNumberText)
        refNumber.onChange(ObservableBinder(refNumberData, context, 18))
        val refNumberAction = PaymentFieldAction(refNumber, context, sheetRef, dialogRef, 1)
        val refButton = button(
            context,
            ContactRowBuilder(R.id.payment_form_reference_number, refNumberData, context, refNumberAction)
        )
        val recipient = paymentState.get().recipient
        // All three conditions must hold; for example a recipient that supports references but has
        // a null title, or whose title gives a null validProxy(), hides the row.
        val visible = recipient != null && recipient.supportsReference && recipient.title?.validProxy() != null
        val visibleData = ObservableData(visible)
        // The initial value comes from the paymentState snapshot, not from the payment argument,
        // and the updater with code 26 recomputes it on later changes.
        paymentState.onChange(ObservableFieldUpdater(visibleData, 26))
        refButton.isVisible_ = visibleData
        layout.layoutParams(refButton, PaymentActions(15))

        val focusSeeker = view(context, PaymentActions(18))
        // Each invoke overwrites focusRef with the new empty view.
        focusRef.element = focusSeeker
        layout.layoutParams(focusSeeker, PaymentViewStyler(17, context))
        space(layout, 50.0f)
    }
}

/*
 * Runs one of six unrelated click or dialog actions, chosen by variant, on three untyped values.
 * The type of each value is fixed per variant and is cast only when invoke runs, so a wrong type
 * fails with ClassCastException at that moment rather than at construction. The actions forward an
 * item action, retitle an enrollment screen, send a payment request and clear its inputs, pick a
 * retry builder, save edited text and close a bottom sheet, or ask for confirmation of a rejection
 * in a dialog.
 */
package com.cydalia.mep.p2p.feature.communication

import android.app.Dialog
import android.content.Context
import android.widget.EditText

import com.cydalia.mep.p2p.feature.enroll.ActivityEnrollment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.views.DialogActions
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.PaymentViewBuilder
import com.cydalia.mep.p2p.feature.payment.views.ActionInvoker
import com.cydalia.mep.p2p.feature.payment.views.StatusPayload
import com.cydalia.mep.p2p.utils.android.CancelAction
import com.cydalia.mep.p2p.utils.android.OkAction
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

import fi.cydalia.mep.p2p.R

import java.math.BigDecimal

import kotlin.jvm.internal.Ref

class CommunicationActionRunner(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    // Selects which action is run; the meaning of the three values depends on it
    val variant: Int
) : Function0<Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (variant) {
            // The entry is read from the observable at click time, so the handler gets the current
            // entry rather than the one present when the runner was built.
            0 -> {
                (second as CommunicationActionReference).invoke(
                    (third as IReadOnlyObservableData<CommunicationEntry>).get(),
                    first as ItemAction
                )
            }
            1 -> {
                val activity = first as ActivityEnrollment
                // second is a string resource id, and the title is set before third runs.
                activity.title = activity.getString(second as Int)
                (third as () -> Unit).invoke()
            }
            2 -> {
                val amount = second as ObservableData<BigDecimal>
                val message = third as ObservableData<String>
                // Both values are read into the payment before the handler runs, so clearing them
                // afterwards does not change what was sent.
                val payment = PaymentInfo(
                    amount = amount.get(),
                    type = PaymentType.REQUEST,
                    message = message.get()
                )
                (first as MainEventHandler).invoke(payment)
                amount.set(BigDecimal.ZERO)
                message.set("")
            }
            3 -> {
                // A status that allows retry picks second, otherwise third.
                val selected = if ((first as ObservableData<StatusPayload>).get().canRetry) second else third
                (selected as PaymentViewBuilder).invoke()
            }
            4 -> {
                val text = (second as EditText).text.toString()
                (first as ObservableData<String>).set(text)
                // third is a mutable holder that is filled later; if nothing has been stored yet,
                // this throws instead of dismissing.
                val bottomSheet = (third as Ref.ObjectRef<*>).element
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property bottomSheet has not been initialized"
                    )
                (bottomSheet as BottomSheetDialog).dismiss()
            }
            else -> {
                // The holder is filled only after show, so the cancel action built below receives
                // it empty and can reach the dialog only after the assignment at the end of this
                // branch.
                val dialogRef = Ref.ObjectRef<Dialog>()
                val context = (first as DeclarativeLinearLayout).context
                val message = (second as Context).getString(R.string.reject_payment_request_confirmation)
                val dialog: Dialog = no.nordicsemi.android.support.v18.scanner.b.h(
                    context, message, null, true,
                    OkAction(R.string.yes, ActionInvoker(third as EnrollFunctionAdapter, 2)),
                    CancelAction(R.string.no, DialogActions(dialogRef, 5))
                )
                dialog.show()
                dialogRef.element = dialog
            }
        }
    }
}

/*
 * Maps a numeric button id to an action on the dialog held in a shared Ref, so one function object
 * can serve as the click handler for several dialog buttons. The holder's element is read only
 * when invoke runs, not at construction, so the dialog can be stored in the Ref after this object
 * is built.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.app.AlertDialog
import android.os.Handler
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class DialogActions: () -> Any {
    private val dialogHolder: Ref.ObjectRef<*>
    private val buttonId: Int

    constructor(dialogHolder: Ref.ObjectRef<*>, buttonId: Int) {
        this.dialogHolder = dialogHolder
        this.buttonId = buttonId
    }

    override fun invoke(): Any {
        // Ids 0 and 2, and any id outside 0 to 4, dismiss the held AlertDialog. Id 3 dismisses it
        // as a BottomSheetDialog instead, so the holder's type must match the id or the cast
        // throws.
        when(buttonId) {
            0, 2 -> cancelDialogButton()
            1 -> showCreditCardAssistAlertDialog()
            3 -> switchPaymentButtonTest()
            4 -> onShowCreditCardButtonClickAction()
            else -> cancelDialogButton()
        }
        return Unit
    }

    private fun switchPaymentButtonTest() {
        val bottomSheetDialog: BottomSheetDialog = dialogHolder.element as BottomSheetDialog
        bottomSheetDialog.dismiss()
    }

    private fun onShowCreditCardButtonClickAction() {
        // Posts the holder-based runnable to run 250 ms later on the Looper of the calling thread.
        // Handler() with no argument needs that thread to have a Looper.
        Handler().postDelayed(androidx.activity.d(22, dialogHolder), 250L)
    }

    private fun showCreditCardAssistAlertDialog() {
        (dialogHolder.element as AlertDialog).show()
    }

    private fun cancelDialogButton() {
        // The nullable cast makes an empty holder do nothing. A value that is not an AlertDialog
        // still throws ClassCastException.
        val alertDialog: AlertDialog? = dialogHolder.element as AlertDialog?
        alertDialog?.dismiss()
    }

}

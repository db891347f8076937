package com.cydalia.mep.p2p.feature.payment.views

import android.app.Dialog
import android.content.Context
import com.cydalia.mep.p2p.feature.communication.CommunicationActionRunner
import com.cydalia.mep.p2p.feature.main.views.DialogActions
import com.cydalia.mep.p2p.feature.payment.ChangeHandler
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.editText
import com.tealium.library.r
import fi.cydalia.mep.p2p.R
import kotlin.jvm.internal.Ref

/**
 * Messaging and Ref number edit dialog.
 */
object MessageEditDialog {

    fun showEditDialog(
        context: Context,
        dialogRef: Ref.ObjectRef<Dialog?>,
        focusRefNumber: Ref.ObjectRef<Dialog?>,
        data: ObservableData<String>,
        signingRequirements: NeedsSigning
    ) {
        // Typing updates this copy, not data. In the shown code, data itself is passed only to
        // CommunicationActionRunner.
        val dataHolder = ObservableData(data.get())
        val editField = editText(context, ChangeHandler(dataHolder, 2, signingRequirements))
        val saveLabel = context.getString(R.string.payment_input_action_save)
        val dialog = r.t(
            context,
            r.e(
                context, editField,
                saveLabel, null,
                CommunicationActionRunner(data, editField, dialogRef, 4),
                DialogActions(dialogRef, 3), 4
            ),
            DialogActions(focusRefNumber, 4)
        )
        dialog.show()
        // dialogRef receives the dialog only after show(). Until then it keeps any earlier value.
        dialogRef.element = dialog
    }
}

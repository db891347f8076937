/*
 * Opens a bottom sheet for editing one string field, with an edit text above a save button. The
 * field's ChangeHandler is given a copy of the string, while the save action receives data itself,
 * the field and dialogRef. Cancelling runs DialogActions on dialogRef, and showing runs
 * DialogActions on focusRefNumber. The sheet is stored in dialogRef once it has been shown.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.app.Dialog
import android.content.Context
import com.cydalia.mep.p2p.feature.communication.CommunicationActionRunner
import com.cydalia.mep.p2p.feature.main.views.DialogActions
import com.cydalia.mep.p2p.feature.payment.ChangeHandler
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.editText
import android.widget.Button
import android.widget.LinearLayout
import com.cydalia.mep.ui.components.bottomSheetDialog
import com.cydalia.mep.ui.components.dip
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
        signingRequirements: PaymentInputField
    ) {
        // The change handler gets this copy rather than data, so typing alone does not write data;
        // only the save action is handed data.
        val dataHolder = ObservableData(data.get())
        val editField = editText(context, ChangeHandler(dataHolder, 2, signingRequirements))
        val saveLabel = context.getString(R.string.payment_input_action_save)
        // The field with a save button below it; save stores the text and closes the sheet.
        val saveButton = Button(context)
        saveButton.text = saveLabel
        // dialogRef is read when the button is clicked, which can only happen after the assignment
        // at the end of this method has stored the sheet.
        saveButton.setOnClickListener { CommunicationActionRunner(data, editField, dialogRef, 4).invoke() }
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        val padding = context.dip(20)
        content.setPadding(padding, padding, padding, padding)
        content.addView(editField, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        content.addView(saveButton, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val dialog = context.bottomSheetDialog {
            setContentView(content)
            setOnCancelListener { DialogActions(dialogRef, 3).invoke() }
            setOnShowListener { DialogActions(focusRefNumber, 4).invoke() }
        }
        dialog.show()
        // Assigned after show(), so dialogRef refers to the new sheet only from this point and
        // replaces whatever it held before.
        dialogRef.element = dialog
    }
}

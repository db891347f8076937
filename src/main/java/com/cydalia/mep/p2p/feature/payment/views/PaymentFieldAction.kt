/*
 * A no-argument row action whose fields are typed Any and reinterpreted by mode inside invoke. The
 * five-argument constructor takes its mode from the caller: 0 opens the edit sheet for the message
 * and 1 for the reference number. In both cases source is the edited string, and the two refs are
 * passed on as the sheet's dialog and focus refs. The four-argument constructor fixes mode 2. Its
 * invoke reads the current Chat from data, and source's Boolean chooses between toggling the
 * chat's selection and handing the chat to the adapter. The casts in invoke succeed only when the
 * fields match the constructor that set the mode.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.app.Dialog
import android.content.Context
import com.cydalia.mep.p2p.feature.communication.CommunicationActionReference
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Row action: mode 0 edits the message, mode 1 edits the reference number,
 * mode 2 either toggles the chat flag or passes the chat on.
 */
class PaymentFieldAction : () -> Unit {
    /**
     * Fixed at 2 by the four-argument constructor; the five-argument one stores the caller's
     * value, where 0 and 1 select the two dialog branches.
     */
    val mode: Int
    val data: Any
    val source: ObservableData<*>
    val onSelected: Any
    val onChanged: Any

    constructor(
        data: IReadOnlyObservableData<*>,
        source: ObservableData<*>,
        onSelected: CommunicationActionReference,
        onChanged: EnrollFunctionAdapter
    ) {
        mode = 2
        this.data = data
        this.source = source
        this.onSelected = onSelected
        this.onChanged = onChanged
    }

    /**
     * onSelected becomes the sheet's dialogRef, where the shown sheet is stored, and onChanged
     * becomes the ref handed to its show listener.
     */
    constructor(
        source: ObservableData<*>,
        context: Context,
        onSelected: Ref.ObjectRef<*>,
        onChanged: Ref.ObjectRef<*>,
        mode: Int
    ) {
        this.mode = mode
        this.source = source
        this.data = context
        this.onSelected = onSelected
        this.onChanged = onChanged
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> MessageEditDialog.showEditDialog(
                data as Context,
                onSelected as Ref.ObjectRef<Dialog?>,
                onChanged as Ref.ObjectRef<Dialog?>,
                source as ObservableData<String>,
                PaymentInputField.MESSAGE
            )
            1 -> MessageEditDialog.showEditDialog(
                data as Context,
                onSelected as Ref.ObjectRef<Dialog?>,
                onChanged as Ref.ObjectRef<Dialog?>,
                source as ObservableData<String>,
                PaymentInputField.REF_NUMBER
            )
            else -> {
                // Read at click time, so the action always works on the chat currently held by
                // data.
                val chat = (data as IReadOnlyObservableData<*>).get() as Chat
                // When source is true, the reference is called with the inverted selection, so a
                // selected chat gets false; when false, the chat goes to the adapter unchanged.
                if (source.get() as Boolean) {
                    (onSelected as CommunicationActionReference).invoke(chat, !chat.isSelected)
                } else {
                    (onChanged as EnrollFunctionAdapter).invoke(chat)
                }
            }
        }
    }
}

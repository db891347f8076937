/*
 * Cancels the dialog currently held in dialogRef, or does nothing if it holds null.
 */
package com.cydalia.mep.p2p.components.views

import android.app.Dialog
import kotlin.jvm.internal.Ref

class DialogCancelAction(private val dialogRef: Ref.ObjectRef<Dialog?>) : () -> Unit {
    override fun invoke() {
        dialogRef.element?.cancel()
    }
}

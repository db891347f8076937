package com.cydalia.mep.p2p.components.views

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows this text in a message dialog kept in [dialogRef] and suspends until the dialog is closed;
 * OK resumes with [result], cancelling resumes with null. [counter] counts the dialogs shown, and
 * the OK handling runs in [coroutineContext].
 */
@Suppress("UNCHECKED_CAST")
suspend fun String.showMessageDialog(
    dialogRef: Ref.ObjectRef<Dialog?>,
    result: Any?,
    context: Context,
    counter: Ref.IntRef,
    coroutineContext: CoroutineContext
): Any? = suspendCancellableCoroutine { continuation ->
    val resumed = Ref.BooleanRef()
    val jobRef = Ref.ObjectRef<Job?>()
    counter.element++
    val dialog = AlertDialog.Builder(context)
        .setMessage(this)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            jobRef.element = CoroutineScope(coroutineContext).launch {
                DialogToastCoroutine3(null, dialogRef, result, context, resumed, continuation).invoke(this)
            }
        }
        .setOnCancelListener { CancelJobAction(jobRef, resumed, continuation as Continuation<Unit?>).invoke() }
        .create()
    dialogRef.element = dialog
    continuation.invokeOnCancellation { DialogCancelAction(dialogRef).invoke() }
    dialog.show()
}

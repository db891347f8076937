/*
 * Suspend block with two outcomes. With no message, it dismisses the shared dialog, if there is
 * one, and resumes the waiting completion with the stored result. The shared flag limits that
 * resume to one. With a message, it only shows a long toast. The dialog stays open and the
 * completion stays pending, so some other path must finish it.
 */
package com.cydalia.mep.p2p.components.views

import android.app.Dialog
import android.content.Context
import com.cydalia.mep.ui.components.longToast
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class DialogToastCoroutine3(
  private val message: String?,
  private val dialog: Ref.ObjectRef<Dialog?>,
  private val result: Any?,
  private val context: Context,
  private val resumed: Ref.BooleanRef,
  private val completion: Continuation<Any?>) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (message == null) {
      dialog.element?.dismiss()
      if (!resumed.element) {
        resumed.element = true
        completion.resume(result)
      }
    } else {
      context.longToast(message)
    }
  }

}

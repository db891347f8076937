/*
 * Callback that cancels a job held in a shared reference and then resumes a waiting continuation
 * with null. A flag shared with other code makes that resume happen at most once, because resuming
 * a continuation twice throws.
 */
package com.cydalia.mep.p2p.components.views

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class CancelJobAction(
  private val job: Ref.ObjectRef<Job?>,
  private val resumed: Ref.BooleanRef,
  private val continuation: Continuation<Unit?>) : () -> Unit {

  override fun invoke() {
    // cancels the pending job and resumes the continuation only once
    job.element?.cancel(null)

    if (!resumed.element) {
      resumed.element = true
      continuation.resume(null)
    }
  }
}

/*
 * A no-argument callback that launches a new AccountSubmitCoroutine in scope each time it is
 * invoked. It passes its shared references straight through and then stores the started Job in
 * jobRef.
 */
package com.cydalia.mep.p2p.components.views

import android.app.Dialog
import android.content.Context
import com.cydalia.mep.p2p.feature.add_account.VerifyAccountLauncher
import com.cydalia.mep.ui.components.binding.ObservableData
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountSubmitLauncher(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val inputData: ObservableData<*>,
    private val loadingFlag: ObservableData<Boolean>,
    private val context: Context,
    private val accountService: VerifyAccountLauncher,
    private val dialogRef: Ref.ObjectRef<Dialog?>,
    private val counter: Ref.IntRef,
    private val coroutineContext: CoroutineContext
) : () -> Unit {
    override fun invoke() {
        val job = scope.launch {
            val coroutine = AccountSubmitCoroutine(
                inputData,
                loadingFlag,
                context,
                accountService,
                dialogRef,
                counter,
                this@AccountSubmitLauncher.coroutineContext
            )
            coroutine.run()
        }
        // Each call overwrites jobRef, and this code does not cancel an earlier job, so that job
        // keeps running.
        jobRef.element = job
    }
}

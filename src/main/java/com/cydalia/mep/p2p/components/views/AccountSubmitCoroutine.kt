/*
 * Verifies the account held in inputData through accountService, keeps loadingFlag true for the
 * whole call and clears it in finally, then shows the result text in a dialog on the main
 * dispatcher. The call runs inside runAtLeastFor(300). Any failure, including a wrong input or
 * result type, is replaced by the generic error string. The dialog receives dialogRef, counter and
 * the constructor's coroutine context, which are shared with the caller.
 */
package com.cydalia.mep.p2p.components.views

import android.app.Dialog
import android.content.Context
import com.cydalia.mep.p2p.feature.add_account.VerifyAccountLauncher
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.coroutines.runAtLeastFor
import fi.cydalia.mep.p2p.R
import com.cydalia.mep.p2p.feature.enroll.Iban
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountSubmitCoroutine(
    private val inputData: ObservableData<*>,
    private val loadingFlag: ObservableData<Boolean>,
    private val context: Context,
    private val accountService: VerifyAccountLauncher,
    private val dialogRef: Ref.ObjectRef<Dialog?>,
    private val counter: Ref.IntRef,
    private val coroutineContext: CoroutineContext
) {
    suspend fun run() {
        // The value is read once, so the service and the dialog both get the same object even if
        // the input changes during the call.
        val iban = inputData.get()
        loadingFlag.set(true)
        // Any failure falls back to the generic error text; the loading flag is always cleared.
        val message = try {
            val result = runAtLeastFor(300) {
                // If inputData holds something other than an Iban, this cast throws and the catch
                // below turns it into the generic error.
                accountService.launch(iban as Iban)
            }
            result as String
        } catch (e: Throwable) {
            context.getString(R.string.error_generic)
        } finally {
            loadingFlag.set(false)
        }

        // Dialog work touches views, so it runs on the Android main thread.
        withContext(Dispatchers.Main) {
            message.showMessageDialog(
                dialogRef,
                iban,
                context,
                counter,
                this@AccountSubmitCoroutine.coroutineContext
            )
        }
    }
}

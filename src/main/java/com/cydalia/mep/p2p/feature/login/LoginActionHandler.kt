/*
 * Serves as a callback whose behaviour is fixed by actionType when it is built. Each action casts
 * the single argument to the type it expects, so a mismatched argument throws ClassCastException.
 */
package com.cydalia.mep.p2p.feature.login

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydalia.mep.p2p.feature.enroll.views.TextViewStyler
import kotlinx.coroutines.launch

class LoginActionHandler(private val login: ActivityLogin, private val actionType:Int): (Any?) -> Any?{
    override fun invoke(p1: Any?): Any? {
        when(actionType){
            0->{
                val it = p1 as LoginState
                if (it == LoginState.ERROR) {
                    val error = login.modelOf(login.viewModel).get().error
                    // Prefers the wrapped cause over the outer error, so the tracked text and the
                    // recorded exception describe the root failure.
                    val throwable = error?.cause ?: error
                    val cause = throwable?.message ?: "unknown"

                    // Log event
                    with(login.analytics) {
                        track(TextViewStyler(cause, 1))
                    }
                    // With no throwable, only the analytics event, carrying "unknown", is sent.
                    throwable?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                }
            }
            1->{
                val loginHint = p1 as String
                // Starts the token job on the activity's coroutine scope and returns Unit at once,
                // without waiting for the job to finish.
                login.launch {
                    LoginTokenJob.run(login, loginHint)
                }
            }
            2->{
                val it = p1 as AuthInfo
                return login.viewModel.termsApprovalView
            }
            else->{
                val model = p1 as AuthInfo
                return login.viewModel.termsApprovalView
            }
        }
        return Unit
    }
}

/*
 * Drives the terms and privacy-policy step as a TokenService. fetch asks TermsInfo for its next
 * step, submit runs evaluateState on it, and handleError turns failures into an errorDescription
 * on the state.
 */
package com.cydalia.mep.p2p.feature.login

import com.cydalia.mep.p2p.components.viewModelActivity.TokenService
import com.cydalia.mep.p2p.feature.enroll.views.await
import com.cydalia.mep.p2p.model.event.EmptyEvent
import com.cydalia.mep.p2p.model.json.PrivacyPolicy
import com.cydalia.mep.p2p.model.json.Terms
import com.cydalia.mep.p2p.network.ApiCallFunction
import com.cydalia.mep.p2p.network.ApiServices
import org.greenrobot.eventbus.EventBus

class LoginReducer(
        private val authErrorAnnotator: AuthErrorMapper,
        private val api: ApiServices,
        private val eventBus: EventBus
) : TokenService<TermsInfo> {
    /**
     * current() always hands back this same instance; it is never replaced.
     */
    val initialData: TermsInfo = TermsInfo()

    override fun current() = initialData

    /**
     * Runs the network step that the current state calls for and returns the updated state.
     */
    suspend fun evaluateState(state: TermsInfo): TermsInfo = when (state.currentState()) {
        // Loads terms and then policy one after the other. A failure in either skips the copy, and
        // null texts become empty strings.
        TermsState.NEED_TO_READ_TERMS -> {
            val terms = api.client.call(ApiCallFunction(api, 6)).await() as Terms
            val policy = api.client.call(ApiCallFunction(api, 1)).await() as PrivacyPolicy
            state.copy(terms = terms.termsAndConditions ?: "", policy = policy.privacyPolicy ?: "")
        }
        // The sticky EmptyEvent is removed only after the call completes. If await throws, the
        // event stays and the state goes to handleError.
        TermsState.FINISHED            -> {
            api.client.call(ApiCallFunction(api, 3)).await()
            eventBus.removeStickyEvent(EmptyEvent::class.java)
            state.copy(done = null)
        }
        else                -> state
    }

    override fun fetch(current: TermsInfo) = current.nextStep()
    override suspend fun submit(state: TermsInfo): TermsInfo = evaluateState(state)
    override fun handleError(state: TermsInfo, e: Throwable) = state.copy(errorDescription = authErrorAnnotator.errorMessageFor(e))
}

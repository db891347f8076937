package com.cydalia.mep.p2p.feature.payment

import android.app.Activity
import com.cydalia.mep.npay.nasa.SigningSuccess
import com.cydalia.mep.p2p.components.viewModelActivity.TokenService
import com.cydalia.mep.p2p.service.AppSettings
import kotlinx.coroutines.rx2.await

/**
 * The bank signing screen's model: once the order id is known, the user signs the order at the
 * bank's sign-in page, and the signing code becomes the result.
 */
class PaymentSigningViewModel(
        private val activity: Activity,
        private val signInClient: com.urbanairship.analytics.data.b,
        private val settings: AppSettings
) : TokenService<SigningInfo> {

    override fun current() = SigningInfo(null, null, null)

    /** Back has no earlier state to return to. */
    override fun fetch(state: SigningInfo): Any? = null

    override suspend fun submit(state: SigningInfo): SigningInfo {
        val orderId = state.orderId
        if (state.state() != SigningState.SIGNING || orderId == null) {
            return state
        }
        val signed = signInClient.e(activity, orderId, settings.nasaLoginHint).await() as SigningSuccess
        return state.copy(signingResult = SuccessResult(signed.signingAuthorizationCode))
    }

    override fun handleError(state: SigningInfo, error: Throwable) =
            state.copy(error = error, signingResult = FailResult(error))
}

/*
 * Drives opening a payment deep link and holds the outcome for the screen in state. beginAsync
 * picks the work from the sign-in status and the link type. handleSuccess and handleError take the
 * Single's item or error and hand it to PaymentEventHandler, which navigates and updates state.
 */
package com.cydalia.mep.p2p.feature.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.network.PaymentTemplate
import com.cydalia.mep.p2p.service.AppSettings
import io.reactivex.Single
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.model.EmptyModel
import com.cydalia.mep.p2p.network.auth.AccessTokenManager
import com.cydalia.mep.ui.components.binding.ObservableData

class PaymentViewModel2(
        val coordinator: PaymentNetworkHolder,
        val paymentController: Navigator,
        val binding: AppSettings,
        val accessTokenStore: AccessTokenManager
) : LifecycleObserver {
    val state = ObservableData<Any>(EmptyModel.instance)

    /**
     * Leaving the screen clears any shown result or error.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        state.set(EmptyModel.instance)
    }

    /**
     * What opening the link leads to: the sign-in first when no one is signed in, the payment a
     * template names, the payment request a salary link names, or else the main screen.
     */
    fun beginAsync(request: DeepLink): Single<PaymentAction> {
        val api = coordinator.client
        val uri = request.uri
        return when {
            // Without a token the link's text is carried to sign-in; it is null when the link has
            // no uri.
            !accessTokenStore.hasAccessToken() -> Single.just(PaymentActionWithUrl(uri?.toString()))
            request.linkType == PaymentTemplateType.PAYMENT_TEMPLATE -> {
                val id = request.toString()
                // Loads the template by the id from DeepLink.toString. Its errors go to
                // AuthorizedRequestFunction kind 0, which retries only PaymentTemplate.Invalid.
                ServiceCall<PaymentTemplate>(api, 20, id).execute()
                        .onErrorResumeNext { error: Throwable -> AuthorizedRequestFunction(api, id, 0)(error) as Single<PaymentTemplate> }
                        .map { NotificationResultMapper(19)(it) as PaymentAction }
            }
            // uri!! and pathSegments[1] cannot fail here, because LEGACY_SALARY_PR is chosen only
            // for a non-null uri with exactly two segments.
            request.linkType == PaymentTemplateType.LEGACY_SALARY_PR ->
                api.executor.execute(AuthorizedRequestFunction(api, uri!!.pathSegments[1], 1))
                        .map { NotificationResultMapper(21)(it) as PaymentAction }
            else -> Single.just(PaymentActionNone.INSTANCE)
        }
    }

    /**
     * Kind 0 runs the success branch of PaymentEventHandler and kind 1 the error branch.
     */
    fun handleSuccess(action: PaymentAction) = PaymentEventHandler(this, 0)(action)

    fun handleError(error: Throwable) = PaymentEventHandler(this, 1)(error)
}

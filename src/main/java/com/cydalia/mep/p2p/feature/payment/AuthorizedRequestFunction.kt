/*
 * Maps one input to a reactive service call chosen by kind and aimed at targetId. Kind 0 takes an
 * error from a failed call. A PaymentTemplate.Invalid is answered by a further third-party lookup
 * run through NotificationResultMapper steps, and any other error is emitted again unchanged.
 * Every other kind takes the authorization header value and passes it with targetId to one
 * payment, account, notification, binding or peer call. PaymentViewModel2 uses kind 0 as the
 * fallback for a failed template load and kind 1 through the client's executor.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.network.NotificationService
import com.cydalia.mep.p2p.network.PaymentTemplate
import com.cydalia.mep.p2p.utils.ApiResult
import com.urbanairship.util.c
import io.reactivex.Single

/**
 * p1 is cast by kind, so kind 0 needs a Throwable and every other kind a String; a mismatch throws
 * ClassCastException before any call is made.
 */
class AuthorizedRequestFunction(private val apiClients: ApiServices, private val targetId: String, private val kind: Int) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        when (kind) {
            0 -> {
                val error = p1 as Throwable
                return when (error) {
                    is PaymentTemplate.Invalid -> {
                            // A failure of the lookup or of mapper 23 is handed to mapper 24
                            // instead of ending the stream.
                            c.x(apiClients.thirdPartyService.getSiirtoUrlFromEpassi(targetId))
                                .flatMap { NotificationResultMapper(23)(it) as Single<String> }
                                .onErrorResumeNext { e: Throwable -> NotificationResultMapper(24)(e) as Single<String> }
                                .flatMap { NotificationResultMapper(25)(it) as Single<Any> }
                    }
                    else -> Single.error(error)
                }
            }
            1 -> {
                    val authHeaderValue = p1 as String
                    return apiClients.paymentService.getPaymentRequestDetails(targetId, authHeaderValue)
            }
            2 -> {
                    val authHeaderValue = p1 as String
                    return c.x(apiClients.userServiceWrite.updateAccount(authHeaderValue, targetId))
            }
            3 -> {
                    val authHeaderValue = p1 as String
                    // A failed unregister is replaced by the ApiResult item, so the returned
                    // Single succeeds either way; register below does the same.
                    return c.x(apiClients.notificationService.unregister(authHeaderValue, NotificationService.RegistrationRequest(NotificationService.RegistrationRequest.Type.RELEASE_FB, targetId))).onErrorReturnItem(ApiResult)
            }
            4 -> {
                    val authHeaderValue = p1 as String
                    return c.x(apiClients.notificationService.register(authHeaderValue, NotificationService.RegistrationRequest(NotificationService.RegistrationRequest.Type.RELEASE_FB, targetId))).onErrorReturnItem(ApiResult)
            }
            5 -> {
                    val authHeaderValue = p1 as String
                    return c.x(apiClients.bindingService.unbindDevice(authHeaderValue, targetId))        }
            6 -> {
                    val authHeaderValue = p1 as String
                    return c.x(apiClients.paymentServiceWrite.rejectPaymentRequest(targetId, authHeaderValue))        }
            7 -> {
                    val authHeaderValue = p1 as String
                    return c.x(apiClients.peerService.hidePeer(authHeaderValue, targetId))        }
            else -> {
                    // Any kind outside 0 to 7, negative ones included, lands here.
                    val authHeaderValue = p1 as String
                    return apiClients.paymentService.checkPaymentSignatureStatus(targetId, authHeaderValue)        }
        }
    }
}

/*
 * Works on the PaymentInfo held at construction, combined with a value passed in, and chooses its
 * work by mode. Mode 0 loads transaction details for an incoming request. Mode 1 turns a failed
 * step's error into signing state or a failed Single. Mode 2 validates the recipient with the
 * server. The default, mode 3, sets the recipient, with a separate path for sending to oneself.
 * The held payment supplies type, sender and the base for copied results, while modes 0 and 2 read
 * uuid or recipient from the value passed in.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.feature.psd2.Required
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.model.json.UserProfile
import io.reactivex.SingleSource
import com.cydalia.mep.p2p.model.json.PaymentError
import com.cydalia.mep.p2p.service.ProfileRepository
import com.cydalia.mep.ui.components.binding.Optional
import io.reactivex.Single

class PaymentTransformer(
        val dependencies: PaymentDependencies,
        val payment: PaymentInfo,
        val mode: Int
) : (Any?) -> Any? {

    /**
     * This constructor takes the arguments in the other order and selects mode 3.
     */
    constructor(payment: PaymentInfo, dependencies: PaymentDependencies) : this(dependencies, payment, 3)

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                val payload = value as PaymentInfo
                val accountServices = dependencies.accountServices
                val uuid = payload.uuid
                // type comes from the held payment but uuid comes from the payload. Unless both
                // conditions hold, details is Optional.None and no request is sent.
                val details = if (payment.type == PaymentType.INCOMING_REQUEST && uuid != null) {
                    val network = accountServices.client
                    // PaymentActions(6) maps the transaction fetched through authorized request 1.
                    network.authenticator.callWithAuthErrorHandling(AuthorizedRequestFunction(network, uuid, 1) as (String) -> SingleSource<Transaction>)
                            .map(PaymentActions(6)::invoke)
                } else {
                    Single.just(Optional.None)
                }
                details.map(PaymentReducer(payload, 7)::invoke)
                        .map(NotificationResultMapper(27)::invoke)
            }
            1 -> {
                val error = value as Throwable
                val errorCode = com.bumptech.glide.manager.l.f(error)?.error
                // A missing error code maps to -1, matches no signing case and ends at
                // Single.error(error).
                val mapping = if (errorCode == null) {
                    -1
                } else {
                    PaymentErrorSwitchMap.`$SwitchMap$com$cydalia$mep$p2p$model$json$PaymentError`[errorCode.ordinal]
                }
                // errors that carry a signing order id
                if (mapping == 1 || mapping == 2) {
                    val signingOrderId = com.bumptech.glide.manager.l.f(error)?.signingOrderId
                    // With an order id, the payment gets a PaymentRedirect signing status. Without
                    // one, this case throws instead of returning a failed Single.
                    if (signingOrderId != null) {
                        return Single.just(payment.copy(signingStatus = PaymentRedirect(signingOrderId)))
                    }
                    throw androidx.concurrent.futures.b(8)
                }
                if (com.bumptech.glide.manager.l.f(error)?.error == PaymentError.ob_signing_required) {
                    val signingRedirectUrl = com.bumptech.glide.manager.l.f(error)?.signingRedirectUrl
                    if (signingRedirectUrl != null) {
                        // The profile's PSD2 flag goes into Required. When the flag is false,
                        // accepted is cleared to null, which makes PaymentSubmitter mode 0 pass
                        // the info through without a call.
                        val psd2 = dependencies.userManager.getProfile().isPSD2()
                        return Single.just(payment.copy(
                                psd2SigningStatus = Required(signingRedirectUrl, psd2),
                                accepted = if (psd2) payment.accepted else null))
                    }
                    // ob_signing_required without a redirect URL fails with
                    // MissingSigningUrlException.
                    Single.error<PaymentInfo>(MissingSigningUrlException())
                } else {
                    Single.error<PaymentInfo>(error)
                }
            }
            2 -> {
                val payload = value as PaymentInfo
                val networkHolder = dependencies.networkHolder
                val recipient = payload.recipient!!
                // outgoing is true for every type except INCOMING_REQUEST. The payload's recipient
                // must be non-null.
                val outgoing = payment.type != PaymentType.INCOMING_REQUEST
                val network = networkHolder.client
                // Call 14 checks the recipient, then PeerPaymentValidator in mode 1 and
                // PeerValidationMapper map the reply.
                ServiceCall<Any>(network, 14, recipient).execute()
                        .map(PeerPaymentValidator(recipient, 1)::invoke)
                        .map(PeerValidationMapper(recipient, outgoing)::invoke)
            }
            else -> {
                val recipient = value as PaymentRecipient
                // A null sender never counts as a transfer to oneself.
                val sender = payment.sender
                // sending money to self
                if (sender != null && sender.proxy == recipient.proxy && payment.type == PaymentType.SEND) {
                    // Only matching proxies on a SEND load the profile for SelfTransferMapper;
                    // matching proxies on a request type fall through to a plain copy.
                    return dependencies.userManager.loadProfile()
                            .map { profile: UserProfile -> SelfTransferMapper(recipient, payment)(profile) }
                }
                Single.just(payment.copy(recipient = recipient))
            }
        }
    }
}

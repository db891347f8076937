/*
 * Turns a PaymentInfo into a Single of the next step's result, choosing its work by mode. In mode
 * 0 it submits: the accepted flag decides whether anything is sent, and the type's ordinal decides
 * which request is built. The reply then goes through NotificationResultMapper and
 * PaymentConfirmer.applyResponse. In any other mode it polls the status of the payment named by
 * uuid every few seconds and hands the last result to PaymentActions(4). Both paths read their
 * services from the shared PaymentDependencies.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.model.json.PaymentStatusResponse
import com.cydalia.mep.p2p.model.json.RequestPaymentRequest
import com.cydalia.mep.p2p.model.json.SendPaymentRequest
import io.reactivex.Observable
import com.cydalia.mep.p2p.model.json.PaymentResponse
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Predicate
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.NoWhenBranchMatchedException

class PaymentSubmitter(
        val dependencies: PaymentDependencies,
        val mode: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                val paymentInfo = value as PaymentInfo
                val paymentServices = dependencies.paymentServices
                // Precondition: type must be set in every case, including accepted == null,
                // because it is read before accepted is checked.
                val paymentType = paymentInfo.type!!
                val accepted = paymentInfo.accepted
                val network = paymentServices.network
                val uuid = paymentInfo.uuid
                // When accepted is true, a request goes to the server. When it is false, only
                // ordinal 2 makes a call. When it is null, the info comes back as it is, with no
                // network call.
                when (accepted) {
                    true -> {
                        val settings = paymentServices.settings
                        val reference = paymentInfo.referenceNumber
                        val amount = paymentInfo.amount
                        val recipient = paymentInfo.recipient
                        val sender = paymentInfo.sender
                        // Each branch's result then goes through PaymentConfirmer with the original
                        // paymentInfo.
                        when (paymentType.ordinal) {
                            // Ordinal 0 is a send. uuid, sender, recipient and the recipient's
                            // proxy must all be non-null, or the !! throws.
                            0 -> {
                                val requestUuid = uuid!!
                                val paymentSender = sender!!
                                val proxy = recipient?.proxy!!
                                // amount is sent in cents
                                val amountInCents = amount.multiply(BigDecimal("100")).toBigInteger()
                                // The request's confirmation flag follows whether the user has a
                                // PIN set in settings.
                                val confirmationEnabled = settings.hasUserPin()
                                // A null or blank reference becomes null; any other reference is
                                // trimmed, so "  INV-7 " is sent as "INV-7".
                                val trimmedReference = reference.takeUnless { it == null || it.trim().isEmpty() }?.trim()
                                // For amountInCents, 12.34 becomes 1234, and toBigInteger drops
                                // any further fraction, so 12.349 also becomes 1234.
                                SendPaymentRequest(requestUuid, paymentSender.proxy, proxy, amountInCents,
                                        confirmationEnabled, paymentInfo.message, trimmedReference)
                                        .run {
                                            // payment is going to ultimate beneficiary
                                            recipient?.ultimateBeneficiary?.let {
                                                // If there is an ultimate beneficiary, the request
                                                // copy carries its business id, name and
                                                // classification code; otherwise the request is kept
                                                // as built.
                                                copy(ultimateBeneRefId = it.businessId,
                                                        ultimateBeneRefName = it.name,
                                                        ultimateBeneRefIndClassCode = it.classificationCode)
                                            } ?: this
                                        }
                                        .run {
                                            // send manually selected account, not primary
                                            paymentSender.account?.let {
                                                // When the sender has a chosen account, its IBAN and
                                                // bank id replace the origin fields.
                                                copy(origAccountNumber = it.iban, origBankId = it.bankId)
                                            } ?: this
                                        }
                                        .let { ServiceCall<Any>(network, 13, it).execute() }
                                        .map(NotificationResultMapper(13)::invoke)
                            }
                            // Ordinal 1 is a money request, with the same preconditions and amount
                            // conversion as a send but without the confirmation flag, beneficiary
                            // or account fields. Its service call id is 12 while its mapper id is
                            // 14, unlike the send, which uses 13 for both.
                            1 -> {
                                val requestUuid = uuid!!
                                val paymentSender = sender!!
                                val proxy = recipient?.proxy!!
                                // amount is sent in cents
                                val amountInCents = amount.multiply(BigDecimal("100")).toBigInteger()
                                val trimmedReference = reference.takeUnless { it == null || it.trim().isEmpty() }?.trim()
                                RequestPaymentRequest(requestUuid, paymentSender.proxy, proxy, amountInCents,
                                        paymentInfo.message, trimmedReference)
                                        .let { ServiceCall<Any>(network, 12, it).execute() }
                                        .map(NotificationResultMapper(14)::invoke)
                            }
                            // Ordinal 2 needs only uuid, which is sent with the PIN flag through
                            // call 15.
                            2 -> {
                                val requestUuid = uuid!!
                                val confirmationEnabled = settings.hasUserPin()
                                // In all three cases the reply is applied to a copy marked
                                // isSubmitted = true. An empty Optional reaches applyResponse as
                                // null.
                                ServiceCall<Any>(network, 15, requestUuid, confirmationEnabled).execute()
                                        .map(NotificationResultMapper(15)::invoke)
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }.map { PaymentConfirmer.applyResponse(paymentInfo.copy(isSubmitted = true), (it as Optional<*>).toNullable() as PaymentResponse?) }
                    }
                    // Ordinals 0 and 1 pass the info through unchanged; only ordinal 2 contacts
                    // the server.
                    false -> {
                        when (paymentType.ordinal) {
                            0 -> Single.just(paymentInfo)
                            1 -> Single.just(paymentInfo)
                            // Authorized request 6 for the uuid runs under
                            // callWithAuthErrorHandling, and PaymentReducer in mode 0 folds its
                            // reply into paymentInfo. Every branch here then goes through
                            // NotificationResultMapper built with the dependencies.
                            2 -> network.authenticator.callWithAuthErrorHandling(AuthorizedRequestFunction(network, uuid!!, 6) as (String) -> SingleSource<Any>)
                                    .map(PaymentReducer(paymentInfo, 0)::invoke)
                            else -> throw NoWhenBranchMatchedException()
                        }.map(NotificationResultMapper(dependencies)::invoke)
                    }
                    null -> Single.just(paymentInfo)
                }
            }
            else -> {
                val paymentInfo = value as PaymentInfo
                val pollingService = dependencies.pollingService.client
                // uuid must be set, because it names the payment being polled.
                val uuid = paymentInfo.uuid!!
                // Ticks arrive at 300 ms, 3300 ms, 6300 ms and so on. keepPolling sees the tick
                // index (0, 1, 2, ...), and a false result completes the stream.
                val keepPolling = PaymentActions(2)
                val isFinished = PaymentActions(3)
                // poll every 3 s, starting after 300 ms
                Observable.interval(300L, 3000L, TimeUnit.MILLISECONDS)
                        .takeWhile { keepPolling(it) as Boolean }
                        .flatMapSingle {
                            // On each tick, call 0 fetches the status and PaymentActions(5) maps
                            // it to a PaymentResult. takeUntil lets through the first result that
                            // isFinished accepts and then stops. lastOrError then yields that
                            // result, or the last one seen if keepPolling ended first, and fails
                            // with NoSuchElementException if no tick produced a result.
                            ServiceCall<PaymentStatusResponse>(pollingService, 0, uuid).execute()
                                    .map { PaymentActions(5)(it) as PaymentResult }
                        }
                        .takeUntil(Predicate { isFinished(it) as Boolean })
                        .lastOrError()
                        .flatMap { PaymentActions(4)(it) as Single<PaymentStatusResponse> }
            }
        }
    }
}

package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.npay.nasa.FunctionAdapter
import com.cydalia.mep.p2p.components.views.BoundCall
import com.cydalia.mep.p2p.components.views.BoundFunction
import com.cydalia.mep.p2p.feature.ErrorFallback
import com.cydalia.mep.p2p.feature.notification.ResponseMapper
import com.cydalia.mep.p2p.feature.psd2.Psd2SigningStarted
import com.cydalia.mep.p2p.feature.recipient.fetcher.ContactLookup
import com.cydalia.mep.p2p.model.event.PaymentEvent
import com.cydalia.mep.p2p.model.event.PaymentSentEvent
import com.cydalia.mep.p2p.model.json.PSD2FeatureNotSupported
import com.cydalia.mep.p2p.model.json.PaymentStatus
import com.cydalia.mep.p2p.model.json.UnableToPayException
import com.cydalia.mep.p2p.network.OrderCall
import com.cydalia.mep.p2p.network.P2PHttpException

import fi.cydalia.mep.p2p.R

import io.reactivex.Single

import java.math.BigDecimal
import java.util.UUID

/**
 * One step of the payment flow; [id] selects which step runs.
 */
class PaymentStepFunction(val viewModel: PaymentViewModel, val id: Int) : (Any?) -> Any? {

    /**
     * The result type depends on id. Steps 0, 1 and any other id return Unit after updating state.
     * Step 11 returns pendingPayment's value. The rest return a Single. Every step except 11 casts
     * input, so a wrong input type throws ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        return when (id) {
            0 -> {
                viewModel.state.set(input as PaymentInfo)
                Unit
            }
            1 -> {
                val error = input as Throwable
                val phase = com.urbanairship.util.n.l(viewModel.state.get())
                val isProcessingPayment = listOf(
                    PaymentPhase.PERFORM_OPERATION,
                    PaymentPhase.NEEDS_SIGNING,
                    PaymentPhase.SIGNING_IN_PROGRESS,
                    PaymentPhase.PSD2_SIGNING_IN_PROGRESS
                ).contains(phase)
                val state = viewModel.state
                val context = viewModel.context
                // Errors raised in one of the four processing phases go into the payment status.
                // Errors in any other phase only set a user message and leave the status as it
                // was.
                if (isProcessingPayment) {
                    // A timeout while processing sets only the message and leaves the status
                    // untouched.
                    if (error is PaymentTimeoutException) {
                        state.set(state.get().copy(message = context.getString(R.string.error_generic)))
                    } else {
                        val info = state.get()
                        // The branches are checked in order, so the specific exception types must
                        // come before the final catch-all.
                        val status: PaymentOutcome = when {
                            error is PaymentAbortException -> PaymentFailure(R.string.payment_amount_too_large)
                            error is P2PInvalidRecipientException -> PaymentFailure(R.string.invalid_recipient)
                            error is PaymentStatusError -> when (error.status) {
                                PaymentStatus.NEEDS_SIGNING -> PaymentCancelled(R.string.payment_signing_cancelled)
                                PaymentStatus.NEEDS_SIGNING_ERROR,
                                PaymentStatus.ORDER_NOT_ELIGIBLE_FOR_SIGNING -> PaymentFailure(
                                    error.error?.customMessage ?: R.string.payment_tupas_signing_failed
                                )
                                else -> PaymentUnknown(
                                    error.error?.customMessage ?: R.string.sending_payment_unknown_status
                                )
                            }
                            // Timeout: the outcome of the operation is not known.
                            error is P2PHttpException && (error.statusCode == 504 || error.statusCode == 555) ->
                                PaymentUnknown(
                                    when (info.type) {
                                        // A null type gets the generic operation text, REQUEST
                                        // gets the request text, and every other type gets the
                                        // sending text.
                                        null -> R.string.operation_unknown_status
                                        PaymentType.REQUEST -> R.string.requesting_payment_unknown_status
                                        else -> R.string.sending_payment_unknown_status
                                    }
                                )
                            else -> {
                                // -1 means the server sent no custom message.
                                val message = com.bumptech.glide.manager.l.f(error)?.error?.customMessage
                                    ?.takeIf { it != -1 }
                                // A server custom message, when present, wins over the type-based
                                // default text.
                                PaymentFailure(
                                    message ?: when (info.type) {
                                        null -> R.string.operation_failed
                                        PaymentType.REQUEST -> R.string.requesting_payment_failed
                                        else -> R.string.sending_payment_failed
                                    }
                                )
                            }
                        }
                        state.set(info.copy(status = status))
                    }
                } else {
                    val message = when (error) {
                        is UnableToPayException -> {
                            // error.name fills the format placeholder. When it is null, the
                            // generic unable-to-pay text is used instead.
                            String.format(
                                context.getString(R.string.error_unable_to_pay),
                                error.name ?: context.getString(R.string.error_unable_to_pay_generic)
                            )
                        }
                        is PSD2FeatureNotSupported -> {
                            context.getString(R.string.psd2_not_supported_error)
                        }
                        is P2PInvalidRecipientException -> {
                            context.getString(R.string.invalid_recipient)
                        }
                        else -> {
                            context.getString(R.string.error_generic)
                        }
                    }
                    state.set(state.get().copy(message = message))
                }
                Unit
            }
            2 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                Single.just(info)
                    .flatMap(SingleFunctionAdapter(PaymentRouterStep(router, info, 0), 18))
            }
            3 -> {
                val info = input as PaymentInfo
                viewModel.userManager.refreshSession()
                    .flatMap(SingleFunctionWrapper(PaymentInfoStep(info, 8), 2))
            }
            4 -> {
                val info = input as PaymentInfo
                viewModel.router.profileRepository.service.getProfile()
                    .map(SingleFunctionWrapper(ProfileMapper(1), 5))
                    .map(SingleFunctionAdapter(PaymentInfoStep(info, 3), 22))
                    .map(SingleFunctionWrapper(ProfileMapper(0), 0))
            }
            5 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                Single.just(info)
                    .flatMap(SingleFunctionAdapter(PaymentRouterStep(router, info, 2), 28))
                    .flatMap(SingleFunctionAdapter(PaymentRouterStep(info, router), 29))
                    .flatMap(SingleFunctionWrapper(PaymentStepFunction(viewModel, 10), 1))
            }
            6 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                val account = info.sender?.account
                org.altbeacon.beacon.service.i.f(account, "sender account")
                val accountRepository = router.accountRepository
                accountRepository.f_2.getProfile()
                    .flatMap(FunctionAdapter(BoundFunction(accountRepository, 27, account), 26))
                    .map(SingleFunctionAdapter(PaymentInfoStep(info, 4), 21))
            }
            7 -> {
                val info = input as PaymentInfo
                // Requests skip the eligibility call and are always marked not PSD2-eligible.
                if (info.type != PaymentType.REQUEST) {
                    val paymentApi = viewModel.router.paymentApi
                    // A missing recipient identifier throws here, inside invoke, before any Single
                    // is built.
                    val recipientId = info.recipient?.identifier ?: throw androidx.concurrent.futures.b(9)
                    val client = paymentApi.client
                    // Because of onErrorReturn, a failed call still yields a value, so
                    // PaymentInfoStep always runs once the call starts.
                    client.api.call(BoundCall(client, recipientId, 1, null, 18))
                        .map(SingleFunctionAdapter(ResponseMapper(12), 4))
                        .onErrorReturn(ErrorFallback(4))
                        .map(SingleFunctionAdapter(PaymentInfoStep(info, 6), 25))
                } else {
                    Single.just(info.copy(isPsd2Eligible = false))
                }
            }
            8 -> {
                // BigDecimal comparison ignores scale, so 99999.99 passes while 100000 and
                // 100000.00 both fail.
                val info = input as PaymentInfo
                // Amounts of 100 000.00 and above are rejected.
                if (info.amount < BigDecimal("100000.00")) {
                    Single.just(info)
                } else {
                    // While processing, step 1 turns this into a PaymentFailure with
                    // payment_amount_too_large.
                    Single.error<PaymentInfo>(PaymentAbortException())
                }
            }
            9 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                Single.just(info)
                    .flatMap(SingleFunctionAdapter(RouterStep(router, 0), 19))
                    .onErrorResumeNext(SingleFunctionAdapter(PaymentRouterStep(router, info, 1), 20))
            }
            10 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                val senderKey = info.sender?.identifier
                val contactFetcher = router.contactFetcher
                // The contacts are fetched and indexed separately for sender and recipient. A key
                // not found in the index leaves that contact null.
                val senderContact = ContactLookup.index(contactFetcher.getContacts())[senderKey]
                val recipientKey = info.recipient?.identifier
                Single.just(
                    info.copy(
                        senderContact = senderContact,
                        recipientContact = ContactLookup.index(contactFetcher.getContacts())[recipientKey]
                    )
                )
            }
            11 -> viewModel.pendingPayment.get()
            12 -> {
                val info = input as PaymentInfo
                // Every call makes a new random id and resets isSubmitted, so repeating this step
                // gives the payment a fresh identity.
                val paymentId = UUID.randomUUID().toString()
                Single.just(info.copy(uuid = paymentId, isSubmitted = false))
            }
            13 -> {
                val info = input as PaymentInfo
                val paymentApi = viewModel.router.paymentApi
                val status = info.status
                // Submission needs the orderId and token that only OrderCreated carries. Any other
                // status throws right away instead of returning an error Single.
                if (status !is OrderCreated) {
                    throw IllegalStateException("Excepted that the payment has the orderId already!")
                }
                val client = paymentApi.client
                client.api.call(OrderCall(client, status.orderId, status.token, 1))
                    .flatMap(FunctionAdapter(PaymentInfoStep(info, 2), 28))
            }
            14 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                Single.just(info)
                    .flatMap(SingleFunctionAdapter(RouterStep(router, 1), 23))
                    .map(SingleFunctionAdapter(PaymentInfoStep(router, info, 5), 24))
            }
            15 -> {
                val info = input as PaymentInfo
                val paymentApi = viewModel.router.paymentApi
                val psd2State = info.psd2State
                // Polling needs the orderId and token that only Psd2SigningStarted carries. Any
                // other psd2State throws right away.
                if (psd2State !is Psd2SigningStarted) {
                    throw IllegalStateException()
                }
                val client = paymentApi.client
                client.api.call(OrderCall(client, psd2State.orderId, psd2State.token, 2))
                    .map(SingleFunctionAdapter(ResponseMapper(17), 6))
                    .onErrorReturn(ErrorFallback(3))
                    .flatMap(SingleFunctionAdapter(ResponseMapper(18), 7))
                    .map(SingleFunctionAdapter(PaymentInfoStep(paymentApi, info, 1), 8))
            }
            16 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                val sentEvent = PaymentSentEvent()
                val eventBus = router.eventBus
                // Both events are posted, PaymentSentEvent first and then the PaymentEvent
                // carrying info. Info itself is passed on unchanged.
                eventBus.post(sentEvent)
                eventBus.post(PaymentEvent(info))
                Single.just(info)
            }
            else -> {
                // Any id outside 0..16 behaves like step 0 and stores input as the new state.
                viewModel.state.set(input as PaymentInfo)
                Unit
            }
        }
    }
}

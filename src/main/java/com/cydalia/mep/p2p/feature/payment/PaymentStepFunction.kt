/*
 * Runs one step of a payment flow, chosen by the integer id given at construction, so a pipeline
 * can pass a PaymentInfo from step to step. Ids 0, 1 and any id outside 0–16 write to the view
 * model's shared state and return Unit: they either store the input or turn an error into error
 * text or a payment status. Id 11 returns the pending payment, and most other ids take a
 * PaymentInfo and return an RxJava Single that yields an updated copy, built from network calls,
 * profile loads and other step objects. Step 5 calls step 10 directly to attach contacts. Each
 * branch casts its input without checking, so passing the wrong type for an id throws
 * ClassCastException.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.feature.ErrorFallback
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.feature.psd2.InProgress
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.event.PaymentEvent
import com.cydalia.mep.p2p.model.event.PaymentSentEvent
import com.cydalia.mep.p2p.model.json.PSD2FeatureNotSupported
import com.cydalia.mep.p2p.model.json.PaymentStatus
import com.cydalia.mep.p2p.model.json.PaymentStatusResponse
import com.cydalia.mep.p2p.model.json.TupasAccountValidationResponse
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.model.json.UnableToPayException
import com.cydalia.mep.p2p.network.P2PHttpException
import com.cydalia.mep.p2p.utils.PhoneNumberUtils

import fi.cydalia.mep.p2p.R

import io.reactivex.Single

import java.math.BigDecimal
import java.util.UUID

/**
 * One step of the payment flow; [id] selects which step runs.
 */
class PaymentStepFunction(val viewModel: PaymentViewModel, val id: Int) : (Any?) -> Any? {

    /**
     * The input is typed Any? because the class is a plain (Any?) -> Any? function, and each
     * branch casts it to the type its step expects.
     */
    override fun invoke(input: Any?): Any? {
        return when (id) {
            0 -> {
                // Step 0 replaces the whole state with the given PaymentInfo.
                viewModel.state.set(input as PaymentInfo)
                Unit
            }
            1 -> {
                val error = input as Throwable
                // The phase comes from the current state, and only whether it is one of the four
                // statuses below matters.
                val phase = com.urbanairship.util.n.l(viewModel.state.get())
                val isProcessingPayment = listOf(
                    OperationStatus.PERFORM_OPERATION,
                    OperationStatus.NEEDS_SIGNING,
                    OperationStatus.SIGNING_IN_PROGRESS,
                    OperationStatus.PSD2_SIGNING_IN_PROGRESS
                ).contains(phase)
                val state = viewModel.state
                val context = viewModel.context
                // Errors raised in one of the four processing phases go into the payment status.
                // Errors in any other phase only set the error text and leave the status as it
                // was.
                if (isProcessingPayment) {
                    // A timeout while processing sets only the error text and leaves the status
                    // untouched.
                    if (error is PaymentTimeoutException) {
                        state.set(state.get().copy(errorDescription = context.getString(R.string.error_generic)))
                    } else {
                        val info = state.get()
                        // Branches are tried top to bottom, so an exception that matches an
                        // earlier case never reaches the HTTP-code or fallback case. For example,
                        // a P2PHttpException with code 504 on a payment whose type is null becomes
                        // PaymentUnknown(operation_unknown_status).
                        val status: PaymentOutcome = when {
                            error is PaymentAbortException -> PaymentFailure(R.string.payment_amount_too_large)
                            error is P2PInvalidRecipientException -> PaymentFailure(R.string.invalid_recipient)
                            // A null or -1 customMessage falls back to the default resource. For
                            // example, NEEDS_SIGNING_ERROR with customMessage -1 gives
                            // PaymentFailure(payment_tupas_signing_failed).
                            error is PaymentStatusError -> when (error.status) {
                                PaymentStatus.NEEDS_SIGNING -> PaymentCancelled(R.string.payment_signing_cancelled)
                                PaymentStatus.NEEDS_SIGNING_ERROR,
                                PaymentStatus.ORDER_NOT_ELIGIBLE_FOR_SIGNING -> PaymentFailure(
                                    error.error?.customMessage?.takeIf { it != -1 } ?: R.string.payment_tupas_signing_failed
                                )
                                else -> PaymentUnknown(
                                    error.error?.customMessage?.takeIf { it != -1 } ?: R.string.sending_payment_unknown_status
                                )
                            }
                            // Timeout: the outcome of the operation is not known.
                            error is P2PHttpException && (error.statusCode == 504 || error.statusCode == 555) ->
                                PaymentUnknown(
                                    when (info.type) {
                                        // A null type gives the neutral operation wording, REQUEST
                                        // gives the request wording, and every other type falls
                                        // through to the sending wording.
                                        null -> R.string.operation_unknown_status
                                        PaymentType.REQUEST -> R.string.requesting_payment_unknown_status
                                        else -> R.string.sending_payment_unknown_status
                                    }
                                )
                            else -> {
                                // -1 means the server sent no custom message.
                                val message = com.bumptech.glide.manager.l.f(error)?.error?.customMessage
                                    ?.takeIf { it != -1 }
                                // A usable server message wins. Otherwise the text is chosen by
                                // payment type, in the same way as for the unknown-status case.
                                PaymentFailure(
                                    message ?: when (info.type) {
                                        null -> R.string.operation_failed
                                        PaymentType.REQUEST -> R.string.requesting_payment_failed
                                        else -> R.string.sending_payment_failed
                                    }
                                )
                            }
                        }
                        // Only status changes. The copy is taken from the state read above, so
                        // errorDescription keeps whatever it held.
                        state.set(info.copy(status = status))
                    }
                } else {
                    // Outside the processing phases the error becomes text only, and the payment
                    // status is left as it was.
                    val message = when (error) {
                        is UnableToPayException -> {
                            // error_unable_to_pay is formatted with one argument. When the
                            // exception carries no name, the generic unable-to-pay text is used in
                            // its place.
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
                    // Only errorDescription is replaced. Every other field of the current state is
                    // kept.
                    state.set(state.get().copy(errorDescription = message))
                }
                Unit
            }
            2 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                // Wrapping info in Single.just makes PaymentTransformer run inside the chain, so
                // an exception it throws is emitted as an error signal rather than thrown to the
                // caller.
                Single.just(info)
                    .flatMap { PaymentTransformer(router, info, 0)(it) as Single<PaymentInfo> }
            }
            3 -> {
                val info = input as PaymentInfo
                // Step 3 reloads the profile from the network, and the reducer merges it into info
                // through a further Single.
                viewModel.userManager.fetchProfileFromNetwork()
                    .flatMap { PaymentReducer(info, 8)(it) as Single<PaymentInfo> }
            }
            4 -> {
                val info = input as PaymentInfo
                // The maps run in order: profile to Sender, Sender merged into info, then a final
                // PaymentActions pass. An exception in any of them ends the Single with that
                // error.
                viewModel.router.profileRepository.loadProfile()
                    .map { PaymentActions(1)(it) as Sender }
                    .map { PaymentReducer(info, 3)(it) as PaymentInfo }
                    .map { PaymentActions(0)(it) as PaymentInfo }
            }
            5 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                // Each flatMap waits for the previous one. The recipient is resolved first, then
                // built into a PaymentInfo, and that result goes through step 10 to attach
                // contacts.
                Single.just(info)
                    .flatMap { PaymentTransformer(router, info, 2)(it) as Single<Recipient> }
                    .flatMap { PaymentTransformer(info, router)(it) as Single<PaymentInfo> }
                    .flatMap { PaymentStepFunction(viewModel, 10)(it) as Single<PaymentInfo> }
            }
            6 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                // A missing sender account throws IllegalStateException at once, before any Single
                // exists, so the caller sees a throw and not an error signal.
                val account = checkNotNull(info.sender?.account) { "sender account" }
                val api = router.paymentApi.client
                // The bank checks that the account belongs to the person the profile names.
                router.profileRepository.loadProfile()
                    .flatMap { profile: UserProfile ->
                        ServiceCall<TupasAccountValidationResponse>(api, 19, account.iban,
                                listOf(profile.contact.familyName, profile.contact.givenName)).execute()
                    }
                    .map { PaymentLambda(1, account)(it) as Account }
                    .map { PaymentReducer(info, 4)(it) as PaymentInfo }
            }
            7 -> {
                val info = input as PaymentInfo
                // REQUEST payments skip the network call and are marked as not PSD2 eligible.
                // Every other type, null included, is checked using the recipient proxy.
                if (info.type != PaymentType.REQUEST) {
                    val paymentApi = viewModel.router.paymentApi
                    // A missing recipient proxy throws synchronously, outside the Single, so step
                    // 1 only sees it if the caller routes thrown errors there.
                    val recipientId = info.recipient?.proxy ?: throw P2PInvalidRecipientException()
                    val client = paymentApi.client
                    // Because of onErrorReturn, a failed call still yields a value, so
                    // PaymentReducer always runs once the call starts.
                    ServiceCall<List<*>>(client, 18, recipientId).execute()
                        .map { NotificationResultMapper(12)(it) as Boolean }
                        .onErrorReturn(ErrorFallback(4))
                        .map { PaymentReducer(info, 6)(it) as PaymentInfo }
                } else {
                    Single.just(info.copy(isPsd2Eligible = false))
                }
            }
            8 -> {
                val info = input as PaymentInfo
                // Amounts of 100 000.00 and above are rejected.
                if (info.amount < BigDecimal("100000.00")) {
                    Single.just(info)
                } else {
                    Single.error<PaymentInfo>(PaymentAbortException())
                }
            }
            9 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                // A failed submission is handed to PaymentTransformer(router, info, 1), and the
                // Single it returns replaces the failed one. The caller sees an error only if that
                // replacement fails.
                Single.just(info)
                    .flatMap { PaymentSubmitter(router, 0)(it) as Single<PaymentInfo> }
                    .onErrorResumeNext { e: Throwable -> PaymentTransformer(router, info, 1)(e) as Single<PaymentInfo> }
            }
            10 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                val senderKey = info.sender?.proxy
                val contactFetcher = router.contactFetcher
                // Contacts are keyed by normalized phone number, and associateBy keeps the last
                // contact when two normalize to the same number. The lookup runs when the step is
                // invoked, not when the Single is subscribed.
                val senderContact = contactFetcher.readContacts()
                        .associateBy { PhoneNumberUtils.normalizePhoneNumber(it.phoneNumber) }[senderKey?.let(PhoneNumberUtils::normalizePhoneNumber)]
                val recipientKey = info.recipient?.proxy
                Single.just(
                    info.copy(
                        senderContact = senderContact,
                        recipientContact = contactFetcher.readContacts()
                                .associateBy { PhoneNumberUtils.normalizePhoneNumber(it.phoneNumber) }[recipientKey?.let(PhoneNumberUtils::normalizePhoneNumber)]
                    )
                )
            }
            // Step 11 ignores its input and returns the pending payment's current value.
            11 -> viewModel.pendingPayment.get()
            12 -> {
                val info = input as PaymentInfo
                // Each call creates a new random id and clears isSubmitted, so two runs on the
                // same info produce different ids.
                val paymentId = UUID.randomUUID().toString()
                Single.just(info.copy(uuid = paymentId, isSubmitted = false))
            }
            13 -> {
                val info = input as PaymentInfo
                val paymentApi = viewModel.router.paymentApi
                val status = info.signingStatus
                // Submission needs the orderId and authorization code that only a signed order
                // carries. Any other status throws right away instead of returning an error
                // Single.
                if (status !is PaymentValidationError) {
                    throw IllegalStateException("Excepted that the payment has the orderId already!")
                }
                val client = paymentApi.client
                // The reducer returns a Single, so it is joined with flatMap and not map.
                ServiceCall<Any>(client, 16, status.code, status.message).execute()
                    .flatMap { PaymentReducer(info, 2)(it) as Single<PaymentInfo> }
            }
            14 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                Single.just(info)
                    .flatMap { PaymentSubmitter(router, 1)(it) as Single<PaymentStatusResponse> }
                    .map { PaymentReducer(router, info, 5)(it) as PaymentInfo }
            }
            15 -> {
                val info = input as PaymentInfo
                val paymentApi = viewModel.router.paymentApi
                val psd2State = info.psd2SigningStatus
                // The call needs the state and code that only InProgress carries. Any other
                // status throws right away.
                if (psd2State !is InProgress) {
                    throw IllegalStateException()
                }
                val client = paymentApi.client
                // onErrorReturn sits after the first mapping, so a failed call or mapping becomes
                // a fallback PaymentResult and mapper 18 still runs. Errors raised by mapper 18 or
                // the reducer are not recovered.
                ServiceCall<PaymentStatusResponse>(client, 17, psd2State.state, psd2State.code).execute()
                    .map { NotificationResultMapper(17)(it) as PaymentResult }
                    .onErrorReturn(ErrorFallback(3))
                    .flatMap { NotificationResultMapper(18)(it) as Single<PaymentStatusResponse> }
                    .map { PaymentReducer(paymentApi, info, 1)(it) as PaymentInfo }
            }
            16 -> {
                val info = input as PaymentInfo
                val router = viewModel.router
                // Both events are posted synchronously when the step is invoked, PaymentSentEvent
                // first, before anyone subscribes. The returned Single just passes info on
                // unchanged.
                val sentEvent = PaymentSentEvent()
                val eventBus = router.eventBus
                eventBus.post(sentEvent)
                eventBus.post(PaymentEvent(info))
                Single.just(info)
            }
            else -> {
                // Any id outside 0–16 behaves like step 0 and replaces the state with the input.
                viewModel.state.set(input as PaymentInfo)
                Unit
            }
        }
    }
}

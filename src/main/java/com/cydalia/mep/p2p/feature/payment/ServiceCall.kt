package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.PSD2SigningData
import com.cydalia.mep.p2p.model.json.PeerValidationRequest
import com.cydalia.mep.p2p.model.json.RequestPaymentRequest
import com.cydalia.mep.p2p.model.json.SendPaymentRequest
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.network.P2PHttpException
import com.cydalia.mep.p2p.network.PaymentTemplate
import com.cydalia.mep.p2p.utils.ApiResult
import io.reactivex.Single
import io.reactivex.SingleSource
import retrofit2.HttpException

/**
 * One authorized call of the payment flow, chosen by kind and invoked with the Authorization
 * header value: 0 payment status, 12 payment request, 13 payment, 14 peer validation, 15 accepting
 * a request (extra = screen lock flag), 16 bank signing of an order (extra = authorization code),
 * 17 PSD2 signing (arg = state, extra = code), 18 the first page of transactions with a peer, 19
 * validating an account (arg = IBAN, extra = last name and first names), 20 the payment template a
 * deep link names (an unknown id fails with PaymentTemplate.Invalid).
 */
class ServiceCall<T>(
        private val api: ApiServices,
        private val kind: Int,
        private val arg: Any?,
        private val extra: Any? = null
) : (String) -> SingleSource<T> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(authorization: String): SingleSource<T> = when (kind) {
        0 -> api.paymentService.checkPaymentStatus(arg as String, authorization)
        12 -> api.paymentServiceWrite.requestPayment(authorization, arg as RequestPaymentRequest)
                .toSingleDefault(ApiResult)
        13 -> api.paymentServiceWrite.sendPayment(authorization, arg as SendPaymentRequest)
        14 -> api.peerService.validateNumbers(authorization,
                PeerValidationRequest(listOfNotNull((arg as Recipient).proxy)))
        15 -> api.paymentServiceWrite.acceptPaymentRequest(authorization, arg as String, extra as Boolean)
        16 -> api.paymentServiceWrite.signPayment(authorization, arg as String, extra as String)
                .toSingleDefault(ApiResult)
        17 -> api.paymentService.signPSD2Payment(authorization, PSD2SigningData(arg as String, extra as String))
        18 -> api.transactionService.getTransactionsForPeer(authorization, arg as String, 1, 0)
                .map { it.transactions.orEmpty() }
        19 -> (extra as List<String?>).let { (lastName, firstNames) ->
            api.accountService.validateAccount(authorization, arg as String?, lastName, firstNames)
        }
        20 -> api.paymentService.getPaymentTemplate(arg as String, authorization)
                .onErrorResumeNext { error: Throwable ->
                    val notFound = (error is P2PHttpException && error.statusCode == 404) ||
                            (error is HttpException && error.code() == 404)
                    Single.error(if (notFound) PaymentTemplate.Invalid() else error)
                }
        else -> Single.error(IllegalArgumentException("Unknown payment call $kind"))
    } as SingleSource<T>

    /**
     * Runs the call with the session's token; the result arrives on the main thread.
     */
    fun execute(): Single<T> = api.authenticator.callWithAuthErrorHandling(this)
}

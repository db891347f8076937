/*
 * Makes one API request chosen by kind. For kinds 0 to 7, 9 and any other value, the input is cast
 * to String and passed as the Authorization header value to one service call, whose result is
 * returned (kind 3 through c.x). Kind 8 instead takes a Throwable and returns a Single that fails.
 * When the accounts call of kind 0 fails, it falls back on kind 8. A signing-required error then
 * becomes a PaymentFailureException with its redirect URL, or a PaymentTimeoutException when the
 * URL is null.
 */
package com.cydalia.mep.p2p.network

import com.bumptech.glide.manager.l
import com.cydalia.mep.p2p.feature.payment.PaymentFailureException
import com.cydalia.mep.p2p.feature.payment.PaymentTimeoutException
import com.cydalia.mep.p2p.model.json.PaymentError
import com.cydalia.mep.p2p.utils.ApiResult
import com.urbanairship.util.c
import io.reactivex.Single
import io.reactivex.SingleSource

// The kind selects the API call made with the auth header value; kind 8 maps an accounts error instead
class ApiCallFunction(private val apiServices: ApiServices, private val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        // An input of the wrong type fails at this cast, before any Single exists, with a
        // ClassCastException.
        0 -> apiServices.accountService.getAccounts(input as String)
                .onErrorResumeNext { throwable: Throwable -> ApiCallFunction(apiServices, 8)(throwable) as SingleSource<Nothing> }
        1 -> apiServices.metadataService.getPrivacyPolicy(input as String)
        2 -> apiServices.metadataService.getFaq(input as String)
        3 -> c.x(apiServices.userServiceWrite.acceptTerms(input as String, "Android", "3.7.7"))
        // removeUser completes without a value, so toSingleDefault turns completion into a Single
        // that emits ApiResult.
        4 -> apiServices.userServiceWrite.removeUser(input as String).toSingleDefault(ApiResult)
        5 -> apiServices.accountService.getBalance(input as String)
        6 -> apiServices.metadataService.getTerms(input as String)
        7 -> apiServices.userService.getUserProfile(input as String)
        8 -> {
            val throwable = input as Throwable
            // Only the ob_signing_required code is mapped; any other error, or a null from l.f,
            // passes the throwable on unchanged.
            val error = l.f(throwable)
            val failure =
                    if (error?.error == PaymentError.ob_signing_required) {
                        val redirectUrl = l.f(throwable)?.signingRedirectUrl
                        if (redirectUrl != null) {
                            PaymentFailureException(redirectUrl)
                        } else {
                            PaymentTimeoutException()
                        }
                    } else {
                        throwable
                    }

            // The failure is emitted to the subscriber through the Single instead of being thrown
            // here.
            Single.error<Any>(failure)
        }
        9 -> apiServices.transactionService.getMainViewData(input as String)
        else -> apiServices.transactionService.getNews(input as String)
    }
}

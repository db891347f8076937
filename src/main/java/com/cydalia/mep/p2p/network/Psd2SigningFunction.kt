/*
 * Makes one signing call with the auth header value and the two signing strings. Kind 0 fetches
 * PSD2 accounts, kind 1 signs a payment through c.x, and any other kind signs a PSD2 payment.
 */
package com.cydalia.mep.p2p.network

import com.cydalia.mep.p2p.model.json.PSD2SigningData
import com.urbanairship.util.c

// The kind selects which signing call is made with the auth header value
class Psd2SigningFunction(
        private val apiServices: ApiServices,
        private val signingPrimary: String,
        private val signingSecondary: String,
        private val kind: Int
) : (String) -> Any? {

    override fun invoke(authHeaderValue: String): Any? = when (kind) {
        0 -> apiServices.accountService.getPSD2Accounts(authHeaderValue, PSD2SigningData(signingPrimary, signingSecondary))
        1 -> c.x(apiServices.paymentServiceWrite.signPayment(authHeaderValue, signingPrimary, signingSecondary))
        else -> apiServices.paymentService.signPSD2Payment(authHeaderValue, PSD2SigningData(signingPrimary, signingSecondary))
    }
}

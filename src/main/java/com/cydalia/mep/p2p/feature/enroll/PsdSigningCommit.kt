/*
 * Returns a copy of an enrollment or payment state whose psd2SigningStatus is InProgress, built
 * from openBankingListener and the redirect URL.
 */
package com.cydalia.mep.p2p.feature.enroll

import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.psd2.InProgress

// kind 0 updates the enrollment state, any other kind updates the payment state
class PsdSigningCommit(private val kind: Int, private val openBankingListener: String, private val redirectUrl: String?) : Function1<Any, Any> {
    override fun invoke(data: Any): Any {
        return when (kind) {
            // A null redirectUrl is stored as an empty string in both branches.
            0 -> (data as EnrollmentData).copy(psd2SigningStatus = InProgress(openBankingListener, redirectUrl ?: ""))
            else -> (data as PaymentInfo).copy(psd2SigningStatus = InProgress(openBankingListener, redirectUrl ?: ""))
        }
    }
}

/*
 * A successful PaymentOutcome holding a message resource id, plus an optional archive id and
 * payment date.
 */
package com.cydalia.mep.p2p.feature.payment

data class PaymentSuccess(val code: Int, val archiveId: String?, val paymentDate: String?) : PaymentOutcome() {
    override fun toString() = "Success(code=$code, archiveId=$archiveId, paymentDate=$paymentDate)"
}

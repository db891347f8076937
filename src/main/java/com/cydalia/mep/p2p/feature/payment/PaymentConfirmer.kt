/*
 * Marks a payment as succeeded by choosing a confirmation text from the payment type and copying
 * the response's identifier and time into a PaymentSuccess status. All other fields of the
 * PaymentInfo are kept.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.PaymentResponse
import fi.cydalia.mep.p2p.R

object PaymentConfirmer {

    fun applyResponse(info: PaymentInfo, response: PaymentResponse?): PaymentInfo {
        val resourceId = when (info.type) {
            PaymentType.SEND -> R.string.sending_payment_confirmed
            PaymentType.CONFIRM_REQUEST -> R.string.sending_payment_confirmed
            PaymentType.REQUEST -> R.string.requesting_payment_confirmed
            null -> R.string.operation_confirmed
        }
        // Prefers paymentId and falls back to archiveReference. A null response leaves both this
        // and the date null.
        val transferId = response?.paymentId ?: response?.archiveReference
        val paidDate = response?.paymentTime
        return info.copy(status = PaymentSuccess(resourceId, transferId, paidDate))
    }
}

/*
 * Either sets a recipient on the payment state or checks a peer-validation response for a contact
 * who cannot be paid, depending on caseId.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.PeerValidationResponse
import com.cydalia.mep.p2p.model.json.UnableToPayException

class PeerPaymentValidator(private val paymentRecipient: Recipient, private val caseId: Int) : (Any?) -> Any? {
    override fun invoke(resultObj: Any?): Any? {
        return when (caseId) {
            0 -> {
                val info = resultObj as PaymentInfo
                info.copy(recipient = paymentRecipient)
            }
            else -> {
                val res = resultObj as PeerValidationResponse
                // Only the first contact is checked, and an empty or missing list passes.
                val contact = res.contacts?.firstOrNull()
                contact?.let {
                    if (it.unableToPay) {
                        // The exception gets the recipient title's name, or null when that name is
                        // null or empty.
                        throw UnableToPayException(paymentRecipient.title?.name?.let { if (it.isNotEmpty()) paymentRecipient.title?.name else null })
                    }
                }
                // The response is returned unchanged when no exception is thrown.
                res
            }
        }
    }

}

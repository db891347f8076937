/*
 * Holds the state of one payment as an immutable, serializable value. The builders in
 * PaymentInfoFactory create it, and PaymentConfirmer derives a confirmed one with copy. Almost
 * every field is nullable with a null default, so a payment can be built from only the fields a
 * caller knows. The amount starts at zero, and needsServerData starts as true.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.feature.psd2.Psd2Result
import com.cydalia.mep.p2p.feature.psd2.Required
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.Transaction
import java.io.Serializable
import java.math.BigDecimal

data class PaymentInfo(
    val amount: BigDecimal = BigDecimal.ZERO,
    val sender: Sender? = null,
    val senderContact: Contact? = null,
    val recipient: PaymentRecipient? = null,
    val recipientContact: Contact? = null,
    val type: PaymentType? = null,
    val uuid: String? = null,
    val message: String? = null,
    val personalMessage: String? = null,
    val attachment: Transaction.Attachment? = null,
    val referenceNumber: String? = null,
    val redirectUrl: String? = null,
    val signingStatus: PaymentOutcome? = null,
    val psd2SigningStatus: Psd2Result? = null,
    val isPSD2User: Boolean? = null,
    val accepted: Boolean? = null,
    val detailsSet: Boolean = false,
    val status: PaymentOutcome? = null,
    val needsServerData: Boolean = true,
    val errorDescription: String? = null,
    val firstTimeChatting: Boolean? = null,
    val isPsd2Eligible: Boolean? = null,
    val isSubmitted: Boolean? = null,
    val psd2Blocked: Boolean? = null,
    val legacyType: Boolean = false
) : Serializable {

    /**
     * True only when signing is Required and the user has not yet acknowledged it. The smart cast
     * works because psd2SigningStatus is a val of this class.
     */
    fun needsPsd2Signing() = psd2SigningStatus is Required && !psd2SigningStatus.userAcknowledged

    /** The payment is confirmed with a PSD2 consent when the user banks through PSD2. */
    val requiresConsent: Boolean?
        get() = isPSD2User

    /** An open banking signing is still to be acknowledged before the payment can be sent. */
    fun canConfirm() = needsPsd2Signing()
}

/*
 * Builds PaymentInfo values from a contact or from a received transaction. A contact gives only a
 * recipient addressed by phone number, plus the chosen payment type. A transaction gives an
 * incoming request with its amount, recipient and texts, and a failure status when it can no
 * longer be paid. The PaymentInfoFactory object exposes the same builders as plain functions.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.network.UltimateBeneficiary
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal

fun Contact.fromContact(paymentType: PaymentType) =
    PaymentInfo(
        recipient = PaymentRecipient(
            proxy = phoneNumber,
            title = PaymentTitle(name, phoneNumber)
        ),
        type = paymentType
    )

fun Transaction.fromTransaction(): PaymentInfo {
    var amount = this.amount
    // A negative amount is flipped, so -12.50 becomes 12.50. A null amount stays null and throws
    // at the amount!! when the PaymentInfo is built.
    if (amount != null && amount < BigDecimal.ZERO) {
        amount = amount.negate()
    }

    var receiver: PaymentRecipient? = null
    val contact = this.contact
    if (contact != null) {
        // The ultimate beneficiary is attached only when all three of its fields are present. If
        // any of them is null, the contact's own title is used, so the !! calls in the else branch
        // run only after all three were checked.
        receiver = if (ultimateBeneRefId == null ||
                ultimateBeneRefIndClassCode == null || ultimateBeneRefName == null
        )
            PaymentRecipient(
                proxy = contact.phoneNumber,
                title = PaymentTitle(
                    contact.getTitle(null as String?),
                    contact.phoneNumber
                )
            )
        else {
            PaymentRecipient(
                proxy = contact.phoneNumber,
                title = PaymentTitle(
                    contact.getTitle(ultimateBeneRefName),
                    contact.phoneNumber
                ),
                ultimateBeneficiary = UltimateBeneficiary(
                    ultimateBeneRefName!!,
                    ultimateBeneRefId!!,
                    ultimateBeneRefIndClassCode!!
                )
            )
        }
    }


    // The first matching case wins. Expiry is checked before cancel and decline, and a set
    // paidDate counts only when none of those apply. Null means the request can still be paid.
    val paymentFailure: PaymentFailure? = when {
        isExpired() || status == Transaction.Status.expired ->
            PaymentFailure(R.string.payment_request_expired)

        status == Transaction.Status.cancelled ->
            PaymentFailure(R.string.payment_request_cancelled)

        status == Transaction.Status.declined ->
            PaymentFailure(R.string.payment_request_declined)

        paidDate != null ->
            PaymentFailure(R.string.payment_request_already_paied)
        else -> null
    }

    return PaymentInfo(
        amount = amount!!,
        recipient = receiver,
        type = PaymentType.INCOMING_REQUEST,
        uuid = paymentRequestId,
        message = message,
        personalMessage = personalMessage,
        attachment = attachment,
        referenceNumber = referenceNumber,
        status = paymentFailure
    )
}

/**
 * The two builders under one name, for callers that open a payment from a contact or a
 * transaction.
 */
object PaymentInfoFactory {
    fun fromContact(contact: Contact, paymentType: PaymentType) = contact.fromContact(paymentType)

    fun create(contact: Contact, paymentType: PaymentType) = contact.fromContact(paymentType)

    fun fromTransaction(transaction: Transaction) = transaction.fromTransaction()
}

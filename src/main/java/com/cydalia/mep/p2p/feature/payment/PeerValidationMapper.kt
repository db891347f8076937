/*
 * Turns a peer-validation response into a new Recipient, preferring the first returned contact's
 * data over the given recipient's.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.PeerValidationResponse

class PeerValidationMapper(private val paymentRecipient: Recipient, private val unregisteredAllowed: Boolean) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        val res = response as PeerValidationResponse
        val contact = res.contacts?.firstOrNull()
        val ultimateBeneficiary = paymentRecipient.ultimateBeneficiary
        val phone = contact?.phoneNumber ?: paymentRecipient.proxy
        val isRegistered = contact != null
        val isMerchant = contact?.isMerchant == true
        // Title precedence: the contact's title, then the existing title, then one built from the
        // beneficiary name and proxy. With no contact, no title, no beneficiary and proxy "+111",
        // the result is PaymentTitle("", "+111").
        val title = contact?.let { PaymentTitle(contact.getTitle(ultimateBeneficiary?.name), contact.phoneNumber) }
                ?: paymentRecipient.title
                ?: PaymentTitle(ultimateBeneficiary?.name
                        ?: "", paymentRecipient.proxy ?: "")
        val slowPayment = contact?.slowPayment ?: false

        // A PSP contact throws only when unregistered recipients are allowed and no ultimate
        // beneficiary is set.
        if (contact?.legalIdType == Contact.Type.PSP && unregisteredAllowed && ultimateBeneficiary == null) {
            throw MessageException()
        }
        // The given recipient's account is not passed on, so the new Recipient keeps the default
        // null account.
        return Recipient(phone, title, isRegistered, ultimateBeneficiary, isMerchant, slowPayment = slowPayment)
    }

}

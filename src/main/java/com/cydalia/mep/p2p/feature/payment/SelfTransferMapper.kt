package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.UserProfile

/**
 * Sending to oneself moves money between one's own accounts: the recipient is the user, and the
 * account to pay from is chosen next. Users banking through PSD2 cannot do this, which the
 * account selection step reports.
 */
class SelfTransferMapper(private val recipient: Recipient, private val payment: PaymentInfo) : (UserProfile) -> PaymentInfo {
    override fun invoke(profile: UserProfile): PaymentInfo = payment.copy(
            recipient = recipient.copy(
                    isRegistered = true,
                    title = recipient.title ?: PaymentTitle(profile.contact.name, recipient.proxy ?: "")),
            psd2Blocked = profile.isPSD2())
}

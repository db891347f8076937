/*
 * Builds the next PaymentInfo from a held state and an incoming value, with kind choosing the
 * rule. The held state is never modified. Each branch returns it unchanged or returns a copy. Kind
 * 2 and the default branch wrap the result in Single.just, and the others return it plainly. Kind
 * 7 merges a transaction field by field over the current state.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.PaymentResponse
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable
import io.reactivex.Single
import java.math.BigDecimal

class PaymentReducer(val state: PaymentInfo, val kind: Int) : (Any?) -> Any? {

    /**
     * owner is discarded, so both constructors build the same reducer.
     */
    constructor(owner: Any?, state: PaymentInfo, kind: Int) : this(state, kind)

    override fun invoke(p1: Any?): Any? = when (kind) {
        // Ignores the input and returns the held state.
        0 -> state
        // The response is applied to a copy already marked completed.
        1 -> PaymentConfirmer.applyResponse(state.copy(signingStatus = PaymentCompleted.INSTANCE), p1 as PaymentResponse)
        // The signed order is sent; its payment is polled next.
        2 -> Single.just(state.copy(signingStatus = PaymentPending.INSTANCE))
        // Replaces the whole sender with the emitted one.
        3 -> state.copy(sender = p1 as Sender)
        4 -> {
            val account = p1 as Account
            // With no sender the account cannot be attached, and sender stays null.
            state.copy(sender = state.sender?.copy(account = account))
        }
        // Identical to kind 1.
        5 -> PaymentConfirmer.applyResponse(state.copy(signingStatus = PaymentCompleted.INSTANCE), p1 as PaymentResponse)
        6 -> state.copy(firstTimeChatting = p1 as Boolean)
        7 -> {
            // An empty Optional gives null, and the state comes back unchanged. For example, a
            // transaction amount of 0.00 over a state amount of 25 keeps 25.
            val transaction = (p1 as Optional<*>).toNullable() as Transaction?
            if (transaction != null) {
                // Values from the transaction win; missing ones fall back to the current state
                val fromTransaction = transaction.fromTransaction()
                // A zero amount counts as missing. The comparison ignores scale, so 0.00 also
                // counts as zero.
                val amount = fromTransaction.amount.takeUnless { it?.compareTo(BigDecimal.ZERO) == 0 }
                // detailsSet always comes from the current state and needsServerData always from
                // the transaction.
                PaymentInfo(
                        amount = amount ?: state.amount,
                        sender = fromTransaction.sender ?: state.sender,
                        senderContact = fromTransaction.senderContact ?: state.senderContact,
                        recipient = fromTransaction.recipient ?: state.recipient,
                        recipientContact = fromTransaction.recipientContact ?: state.recipientContact,
                        type = fromTransaction.type ?: state.type,
                        uuid = fromTransaction.uuid ?: state.uuid,
                        message = fromTransaction.message ?: state.message,
                        personalMessage = fromTransaction.personalMessage ?: state.personalMessage,
                        attachment = fromTransaction.attachment ?: state.attachment,
                        referenceNumber = fromTransaction.referenceNumber ?: state.referenceNumber,
                        redirectUrl = fromTransaction.redirectUrl ?: state.redirectUrl,
                        signingStatus = fromTransaction.signingStatus ?: state.signingStatus,
                        psd2SigningStatus = fromTransaction.psd2SigningStatus ?: state.psd2SigningStatus,
                        isPSD2User = fromTransaction.isPSD2User ?: state.isPSD2User,
                        accepted = fromTransaction.accepted ?: state.accepted,
                        detailsSet = state.detailsSet,
                        status = fromTransaction.status ?: state.status,
                        needsServerData = fromTransaction.needsServerData,
                        firstTimeChatting = fromTransaction.firstTimeChatting ?: state.firstTimeChatting
                )
            } else {
                state
            }
        }
        else -> {
            // Serves every kind other than 0–7.
            val profile = p1 as UserProfile
            Single.just(state.copy(isPSD2User = profile.isPSD2()))
        }
    }
}

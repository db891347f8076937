package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.PaymentResponse
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable
import io.reactivex.Single
import java.math.BigDecimal

/**
 * Each kind builds a result from the captured state and p1. Kind 2 and the default wrap theirs in
 * a Single.
 */
class PaymentReducer(val state: PaymentState, val kind: Int) : (Any?) -> Any? {

    /**
     * owner is accepted but never used.
     */
    constructor(owner: Any?, state: PaymentState, kind: Int) : this(state, kind)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> state
        1 -> PaymentResultMapper.applyResponse(state.copy(signingStatus = PaymentResponseReceived), p1 as PaymentResponse)
        2 -> Single.just(state.copy(signingStatus = PaymentRequestFailed))
        3 -> state.copy(sender = p1 as PaymentSender)
        4 -> {
            val account = p1 as Account
            // With no sender, the account is discarded and sender stays null.
            state.copy(sender = state.sender?.copy(account = account))
        }
        5 -> PaymentResultMapper.applyResponse(state.copy(signingStatus = PaymentResponseReceived), p1 as PaymentResponse)
        6 -> state.copy(firstTimeChatting = p1 as Boolean)
        7 -> {
            val transaction = (p1 as Optional<*>).toNullable() as Transaction?
            if (transaction != null) {
                // Values from the transaction win; missing ones fall back to the current state
                val fromTransaction = TransactionMapper.toPaymentState(transaction)
                // A zero amount counts as missing. BigDecimal equality checks scale, so 0.00 does
                // not equal ZERO and is kept.
                val amount = fromTransaction.amount?.takeUnless { it == BigDecimal.ZERO }
                // retainedValue always comes from the current state and transactionValue always
                // from the transaction, even when that is null.
                PaymentState(
                        amount = amount ?: state.amount,
                        sender = fromTransaction.sender ?: state.sender,
                        senderContact = fromTransaction.senderContact ?: state.senderContact,
                        receiver = fromTransaction.receiver ?: state.receiver,
                        receiverContact = fromTransaction.receiverContact ?: state.receiverContact,
                        type = fromTransaction.type ?: state.type,
                        paymentId = fromTransaction.paymentId ?: state.paymentId,
                        body = fromTransaction.body ?: state.body,
                        referenceId = fromTransaction.referenceId ?: state.referenceId,
                        attachments = fromTransaction.attachments ?: state.attachments,
                        referenceNumber = fromTransaction.referenceNumber ?: state.referenceNumber,
                        rurl = fromTransaction.rurl ?: state.rurl,
                        signingStatus = fromTransaction.signingStatus ?: state.signingStatus,
                        psd2SigningStatus = fromTransaction.psd2SigningStatus ?: state.psd2SigningStatus,
                        isPsd2User = fromTransaction.isPsd2User ?: state.isPsd2User,
                        accepted = fromTransaction.accepted ?: state.accepted,
                        retainedValue = state.retainedValue,
                        status = fromTransaction.status ?: state.status,
                        transactionValue = fromTransaction.transactionValue,
                        firstTimeChatting = fromTransaction.firstTimeChatting ?: state.firstTimeChatting
                )
            } else {
                // An empty Optional leaves the state unchanged.
                state
            }
        }
        else -> {
            val profile = p1 as UserProfile
            Single.just(state.copy(isPsd2User = profile.isPSD2))
        }
    }
}

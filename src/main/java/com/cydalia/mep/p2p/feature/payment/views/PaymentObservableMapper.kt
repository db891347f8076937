/*
 * Derives one value from an incoming object and pushes it into a bound observable, acting as an
 * (Any?) -> Unit callback. The integer mode, fixed at construction, picks a branch. Each branch
 * casts the input to the type it expects (Contact, PaymentInfo, AccountSelection, a Pair, Optional
 * or PsdSigningInfo), derives a flag, text, list, contact or account selection, and calls set on
 * the target with true as the second argument. An input that does not match the mode's type throws
 * ClassCastException. Any mode outside 0 to 28 falls through to the Contact name branch.
 */
package com.cydalia.mep.p2p.feature.payment.views

import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.OperationStatus
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.feature.psd2.PsdSigningInfo
import com.cydalia.mep.p2p.utils.AmountFormatter
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable
import com.urbanairship.util.n
import java.math.BigDecimal

/**
 * Pushes a value derived from the input into [target]; [mode] selects which value.
 */
class PaymentObservableMapper(
    val target: ObservableData<*>,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(paymentInfoParam: Any?) {
        // The star-projected target cannot accept values, so it is recast to ObservableData<Any?>;
        // no check here ensures the value type suits the observable.
        @Suppress("UNCHECKED_CAST")
        val target = target as ObservableData<Any?>
        when (mode) {
            0 -> {
                val contact = paymentInfoParam as Contact
                target.set(contact.givenName.isNotEmpty(), true)
            }
            1 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                target.set(paymentInfo.recipient != null, true)
            }
            3 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                val senderContact = paymentInfo.senderContact
                val senderPerson = paymentInfo.sender
                // An existing contact is copied with only its names replaced, keeping its other
                // fields. When the person or its title is missing, both names become empty
                // strings, even on the copy.
                val contact = senderContact?.copy(
                    _givenName = senderPerson?.title?.validProxy() ?: "",
                    _familyName = senderPerson?.title?.name ?: ""
                ) ?: Contact(
                    _givenName = senderPerson?.title?.validProxy() ?: "",
                    _familyName = senderPerson?.title?.name ?: ""
                )
                target.set(contact, true)
            }
            4 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                val recipientContact = paymentInfo.recipientContact
                val recipientPerson = paymentInfo.recipient
                // Same rule as the sender branch, applied to the recipient.
                val contact = recipientContact?.copy(
                    _givenName = recipientPerson?.title?.validProxy() ?: "",
                    _familyName = recipientPerson?.title?.name ?: ""
                ) ?: Contact(
                    _givenName = recipientPerson?.title?.validProxy() ?: "",
                    _familyName = recipientPerson?.title?.name ?: ""
                )
                target.set(contact, true)
            }
            15 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                // BigDecimal > compares by value, ignoring scale, so 0.00 gives false, and so does
                // any negative amount.
                target.set(paymentInfo.amount > BigDecimal.ZERO, true)
            }
            19 -> {
                val accountSelection = paymentInfoParam as AccountSelection
                val availableBalance = accountSelection.account.availableBalance
                // With no available balance, an empty string is pushed instead of a formatted
                // zero.
                target.set(availableBalance?.let { AmountFormatter.format(it) } ?: "", true)

            }
            9 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                // The euro sign is appended with no space after the formatted amount.
                target.set(paymentInfo.amount.run { AmountFormatter.format(this) } + "€", true)
            }
            22 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                // Falls back to an empty list when either the sender or its accounts are null.
                target.set(paymentInfo.sender?.accounts ?: listOf<Account>(), true)
            }
            23 -> {
                // The flag is true when the unwrapped optional equals the given account by equals.
                // A different account or an empty optional leaves it false.
                val (navigationEvent: Account, contact: Optional<Any?>) = paymentInfoParam as Pair<Account, Optional<Any?>>
                target.set(
                    AccountSelection(
                        navigationEvent,
                        contact.toNullable() == navigationEvent
                    ),
                    true
                )
            }
            24 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                // Exact complement of mode 25. A null sender or null accounts gives false here and
                // true there.
                target.set(paymentInfo.sender?.accounts?.isNotEmpty() == true, true)
            }
            25 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                target.set(paymentInfo.sender?.accounts.isNullOrEmpty(), true)
            }
            26 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                // Without a recipient, a default Account() is used, and the selection is always
                // marked selected.
                target.set(
                    AccountSelection(
                        paymentInfo.recipient?.account ?: Account(),
                        true
                    ),
                    true
                )
            }
            5 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                // isPSD2User must be exactly false; null counts as not false. Example: isPSD2User
                // false, slowPayment true, type not REQUEST gives true, while any REQUEST gives
                // false.
                target.set(
                    paymentInfo.isPSD2User == false
                            && paymentInfo.recipient?.slowPayment == true
                            && paymentInfo.type != PaymentType.REQUEST,
                    true
                )
            }
            6, 17 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                // Example with type not REQUEST: isPSD2User true gives true outright, while false
                // or null defers to needsPsd2Signing().
                target.set(
                    if (paymentInfo.isPSD2User == true && paymentInfo.type != PaymentType.REQUEST) true else paymentInfo.needsPsd2Signing(),
                    true
                )
            }

            16 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                // Not a full inverse of modes 6/17. With isPSD2User null and type not REQUEST,
                // this gives false while mode 6 gives needsPsd2Signing(). If that is also false,
                // both are false.
                target.set(
                    if (paymentInfo.isPSD2User != false && paymentInfo.type != PaymentType.REQUEST) false else !paymentInfo.needsPsd2Signing(),
                    true
                )
            }

            18 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                target.set(paymentInfo.type == PaymentType.INCOMING_REQUEST, true)
            }
            11 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                // Blank means empty or whitespace-only. A reference of "  " gives false here, yet
                // mode 10 still pushes it as text.
                target.set(
                    paymentInfo.referenceNumber?.isNotBlank() == true,
                    true
                )
            }
            10 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                target.set(paymentInfo.referenceNumber ?: "", true)
            }
            13 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                // Same blank rule as the reference flag. Mode 12 pushes the raw message
                // regardless.
                target.set(
                    paymentInfo.message?.isNotBlank() == true,
                    true
                )
            }
            12 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                target.set(paymentInfo.message ?: "", true)
            }
            8 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                target.set(paymentInfo.recipient?.proxy ?: "", true)
            }
            7 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                target.set(paymentInfo.firstTimeChatting == true, true)
            }
            27 -> {
                val contact = paymentInfoParam as Optional<*>
                // Any Optional other than None counts as present.
                target.set(contact !is Optional.None, true)
            }
            14 -> {
                val paymentInfo = paymentInfoParam as PaymentInfo
                target.set(paymentInfo.attachment != null, true)
            }
            20 -> {
                val accountSelection = paymentInfoParam as AccountSelection
                target.set(accountSelection.account.iban ?: "", true)
            }
            21 -> {
                val accountSelection = paymentInfoParam as AccountSelection

                target.set(
                    if (accountSelection.account.bankId != null) {
                        accountSelection.account.run { "$bankName: $accountName" }
                    } else "",
                    true
                )
            }
            2 -> {
                val operationStatus = paymentInfoParam as PaymentInfo
                target.set(n.l(operationStatus) == OperationStatus.REVIEW_INFORMATION, true)
            }
            28 -> {
                val psdSigningInfo = paymentInfoParam as PsdSigningInfo
                target.set(psdSigningInfo.signingState, true)
            }
            else -> {
                // Reached for every mode not listed above.
                val contact = paymentInfoParam as Contact
                target.set(contact.name, true)
            }
        }
    }
}

package com.cydalia.mep.p2p.feature.mydetails.views

import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsContent
import com.cydalia.mep.p2p.feature.payment.AmountEntered
import com.cydalia.mep.p2p.feature.payment.AmountInput
import com.cydalia.mep.p2p.feature.payment.KeyValuePair
import com.cydalia.mep.p2p.feature.payment.PaymentDetailsTitle
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentViewState
import com.cydalia.mep.p2p.feature.payment.VerticalKeyValuePair
import com.cydalia.mep.p2p.feature.payment.views.StatusPayload
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.utils.AmountFormatter
import com.cydalia.mep.p2p.utils.DateFormats
import com.cydalia.mep.p2p.utils.PhoneNumberUtils
import com.cydalia.mep.p2p.utils.TitleCaseUtils
import com.cydalia.mep.ui.components.binding.ObservableData
import com.urbanairship.util.n
import fi.cydalia.mep.p2p.R
import org.threeten.bp.o

/**
 * Writes a value derived from the incoming object into [target]; [kind] selects which value.
 */
class ObservableFieldUpdater(val target: ObservableData, val kind: Int) : (Any?) -> Unit {
    /**
     * Each branch casts value to the type its kind expects, so a mismatched value throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            // A missing account shows as an empty string rather than null.
            0 -> target.set((value as MyDetailsContent).profile.account?.displayNumber ?: "", true)
            1 -> {
                val displayLanguage = (value as MyDetailsContent).locale.displayLanguage
                target.set(TitleCaseUtils.capitalize(displayLanguage), true)
            }
            2 -> target.set((value as PaymentInfo).displayName ?: "", true)
            3 -> target.set(n.l(value as PaymentInfo), true)
            4 -> target.set(n.l(value as PaymentInfo), true)
            5 -> target.set(n.l(value as PaymentInfo), true)
            6 -> target.set((value as KeyValuePair).value ?: "", true)
            7 -> target.set((value as KeyValuePair).key, true)
            8 -> target.set((value as VerticalKeyValuePair).key, true)
            9 -> target.set((value as VerticalKeyValuePair).value ?: "", true)
            10 -> {
                value as PaymentDetailsTitle
                target.set(R.string.payment_details_title, true)
            }
            11 -> target.set((value as PaymentViewState).title(), true)
            12 -> {
                // A missing sender or account counts as registered, so the flag written below is
                // false in that case.
                val registeredToSiirto = (value as PaymentInfo).sender?.account?.registeredToSiirto ?: true
                target.set(!registeredToSiirto, true)
            }
            13 -> target.set(EnrollViewUtils.formatText(value as String), true)
            14 -> {
                // Kinds 14 and 15 accept only a Success status; any other status fails this cast.
                val status = (value as PaymentInfo).status as PaymentInfo.Status.Success
                target.set(status.reference ?: "", true)
            }
            15 -> {
                val status = (value as PaymentInfo).status as PaymentInfo.Status.Success
                // A null execution time, or a null parse result, leaves the field empty.
                val text = status.executedAt?.let {
                    val dateTime = org.threeten.bp.h.T(it, org.threeten.bp.format.b.h)
                    if (dateTime == null) {
                        ""
                    } else {
                        val zoned = o.Q(dateTime.b_2, DateFormats.zone, dateTime.e_2)
                        DateFormats.format(DateFormats.primaryFormat, DateFormats.secondaryFormat,
                                DateFormats.defaultFormat, zoned)
                    }
                }
                target.set(text ?: "", true)
            }
            16 -> target.set((value as StatusPayload).title, true)
            // The euro sign follows the formatted amount with no space between them.
            17 -> target.set(AmountFormatter.format((value as PaymentInfo).amount) + "\u20ac", true)
            18 -> target.set((value as PaymentInfo).message ?: "", true)
            // True only when the message has a non-whitespace character; kind 21 applies the same
            // rule to the note.
            19 -> target.set(!(value as PaymentInfo).message.isNullOrBlank(), true)
            20 -> target.set((value as PaymentInfo).note ?: "", true)
            21 -> target.set(!(value as PaymentInfo).note.isNullOrBlank(), true)
            22 -> target.set((value as StatusPayload).subtitle, true)
            23 -> target.set((value as StatusPayload).detail, true)
            24 -> {
                val paymentInfo = value as PaymentInfo
                // The receipt flag needs both a Success status and a non-blank receipt text.
                target.set(paymentInfo.status is PaymentInfo.Status.Success &&
                        !paymentInfo.receiptText.isNullOrBlank(), true)
            }
            25 -> {
                val amountInput = value as AmountInput
                // Any input other than AmountEntered clears the field.
                target.set(if (amountInput is AmountEntered) AmountFormatter.format(amountInput.amount) else "", true)
            }
            26 -> {
                val signing = (value as PaymentInfo).signing
                // True only when signing exists, is enabled and its option yields a non-null
                // value.
                target.set(signing != null && signing.enabled && signing.option?.value() != null, true)
            }
            27 -> target.set((value as PaymentInfo).signing?.option?.title ?: "", true)
            // The else branch covers every kind above 28 and expects a Contact.
            28 -> target.set((value as Contact).givenName.isEmpty(), true)
            else -> target.set(PhoneNumberUtils.format((value as Contact).phoneNumber), true)
        }
    }
}

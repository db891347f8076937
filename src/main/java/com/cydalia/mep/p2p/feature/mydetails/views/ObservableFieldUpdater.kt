/*
 * Derives one display value from a model object and writes it into an observable field, with the
 * integer kind choosing both the input type expected and the value derived. Each instance is a
 * (Any?) -> Unit callback, so it can be handed to whatever delivers new values, and each call
 * overwrites the field. Every branch casts its input without checking, so a value of the wrong
 * type for the kind throws ClassCastException. Null strings become empty text.
 */
package com.cydalia.mep.p2p.feature.mydetails.views

import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsContent
import com.cydalia.mep.p2p.feature.payment.AvailableBalance
import com.cydalia.mep.p2p.feature.payment.PaymentSuccess
import com.cydalia.mep.p2p.feature.payment.KeyValuePair
import com.cydalia.mep.p2p.feature.payment.PaymentDetailsTitle
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentViewState
import com.cydalia.mep.p2p.feature.payment.SigningInfo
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
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Writes a value derived from the incoming object into [target]; [kind] selects which value.
 */
class ObservableFieldUpdater(val data: ObservableData<*>, val kind: Int) : (Any?) -> Unit {
    /**
     * The field's type argument is unknown here, so this cast only lets set accept Any?. A
     * mismatched value is not caught at this point.
     */
    @Suppress("UNCHECKED_CAST")
    private val target get() = data as ObservableData<Any?>

    override fun invoke(value: Any?) {
        when (kind) {
            // A missing account gives an empty string rather than null.
            0 -> target.set((value as MyDetailsContent).profile.account?.displayNumber ?: "", true)
            1 -> {
                val displayLanguage = (value as MyDetailsContent).locale.displayLanguage
                // Locale.displayLanguage names the language in the device's default locale, and
                // capitalizeWords from TitleCaseUtils is then applied as an extension through
                // with.
                target.set(with(TitleCaseUtils) { displayLanguage.capitalizeWords() }, true)
            }
            2 -> target.set((value as PaymentInfo).errorDescription ?: "", true)
            3 -> target.set(n.l(value as PaymentInfo), true)
            4 -> target.set(n.l(value as PaymentInfo), true)
            5 -> target.set(n.l(value as PaymentInfo), true)
            6 -> target.set((value as KeyValuePair).value ?: "", true)
            7 -> target.set((value as KeyValuePair).key, true)
            8 -> target.set((value as VerticalKeyValuePair).key, true)
            9 -> target.set((value as VerticalKeyValuePair).value ?: "", true)
            10 -> {
                // The cast only checks the input type. The field always receives the same string
                // resource id, not resolved text.
                value as PaymentDetailsTitle
                target.set(R.string.payment_details_title, true)
            }
            11 -> target.set((value as SigningInfo).state(), true)
            12 -> {
                // A missing sender or account counts as registered, so the flag defaults to false.
                // It is true only when registeredToSiirto is explicitly false.
                val registeredToSiirto = (value as PaymentInfo).sender?.account?.registeredToSiirto ?: true
                target.set(!registeredToSiirto, true)
            }
            13 -> target.set(EnrollViewUtils.isEighteenChars(value as String), true)
            14 -> {
                // A status other than PaymentSuccess makes this cast throw ClassCastException.
                // Kind 15 has the same requirement.
                val status = (value as PaymentInfo).status as PaymentSuccess
                target.set(status.archiveId ?: "", true)
            }
            15 -> {
                val status = (value as PaymentInfo).status as PaymentSuccess
                // A null payment date leaves the field empty; a date not in ISO offset date-time form
                // makes parse throw DateTimeParseException.
                val text = status.paymentDate?.let {
                    val dateTime = OffsetDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    if (dateTime == null) {
                        ""
                    } else {
                        // Keeps the same instant but shows it in DateFormats.helsinkiZone.
                        // formatLocalized then picks one of the three date-time patterns passed to
                        // it.
                        val zoned: ZonedDateTime = dateTime.atZoneSameInstant(DateFormats.helsinkiZone)
                        DateFormats.formatLocalized(DateFormats.dateTimeFiFormat, DateFormats.dateTimeSvFormat,
                                DateFormats.dateTimeEnFormat, zoned)
                    }
                }
                target.set(text ?: "", true)
            }
            16 -> target.set((value as StatusPayload).iconRes, true)
            // The euro sign is appended directly after the formatted amount, with no space.
            17 -> target.set(AmountFormatter.format((value as PaymentInfo).amount) + "\u20ac", true)
            18 -> target.set((value as PaymentInfo).message ?: "", true)
            // True only when the message has a non-whitespace character; kind 21 applies the same
            // rule to the reference number.
            19 -> target.set(!(value as PaymentInfo).message.isNullOrBlank(), true)
            20 -> target.set((value as PaymentInfo).referenceNumber ?: "", true)
            21 -> target.set(!(value as PaymentInfo).referenceNumber.isNullOrBlank(), true)
            22 -> target.set((value as StatusPayload).statusText, true)
            23 -> target.set((value as StatusPayload).detailsVisible, true)
            24 -> {
                val paymentInfo = value as PaymentInfo
                // The redirect warning needs both a successful payment and a non-blank redirect URL.
                target.set(paymentInfo.status is PaymentSuccess &&
                        !paymentInfo.redirectUrl.isNullOrBlank(), true)
            }
            25 -> {
                val balance = value as PaymentViewState
                // Any state other than a loaded balance clears the field.
                target.set(if (balance is AvailableBalance) AmountFormatter.format(balance.amount) else "", true)
            }
            26 -> {
                val recipient = (value as PaymentInfo).recipient
                // True only for a recipient that takes a reference number and whose title has a
                // valid phone number proxy.
                target.set(recipient != null && recipient.supportsReference && recipient.title?.validProxy() != null, true)
            }
            // Empty when there is no recipient or the recipient has no title.
            27 -> target.set((value as PaymentInfo).recipient?.title?.name ?: "", true)
            // True when the contact's given name is empty. Kinds 29 and above fall to the else
            // branch, which formats the contact's phone number through PhoneNumberUtils.
            28 -> target.set((value as Contact).givenName.isEmpty(), true)
            else -> target.set(PhoneNumberUtils.format((value as Contact).phoneNumber), true)
        }
    }
}

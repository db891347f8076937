/*
 * Acts as a one-argument callback whose behavior is chosen by index: some branches style a view
 * and bind it to the observable, and others store an incoming value in the observable or return a
 * changed copy of it. View branches that show one field of a larger object create a separate
 * ObservableData seeded from the observable's current value and register a mapper through
 * onChange, which is how later changes reach the view. Branch 9 builds a second PaymentViewBinder
 * with index 8 to write edits back, which makes a two-way link. invoke returns Unit except in
 * branch 14.
 */
package com.cydalia.mep.p2p.components.views

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.EnrollmentCheck
import com.cydalia.mep.p2p.feature.enroll.InvalidReason
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentLambda
import com.cydalia.mep.p2p.feature.payment.PaymentSuccess
import com.cydalia.mep.p2p.feature.payment.views.AccountSelection
import com.cydalia.mep.p2p.feature.payment.views.AmountEditText
import com.cydalia.mep.p2p.feature.payment.views.PaymentObservableMapper
import com.cydalia.mep.p2p.feature.payment.views.StatusPayload
import com.cydalia.mep.p2p.feature.payment.views.value_
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.utils.AmountFormatter
import com.cydalia.mep.p2p.utils.DateFormats
import com.cydalia.mep.p2p.utils.PhoneNumberUtils
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.font
import com.cydalia.mep.ui.components.html_
import com.cydalia.mep.ui.components.image_
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textColorRes
import com.cydalia.mep.ui.components.textRes_
import com.cydalia.mep.ui.components.text_
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

// Configures a view or updates the observable from the received value, selected by index.
@Suppress("UNCHECKED_CAST")
class PaymentViewBinder<T> constructor(observable: ObservableData<out T>, val index: Int) : (Any?) -> Any? {
    /**
     * The constructor accepts a covariant observable from callers, and this unchecked cast lets
     * set take a T; a mismatched type only fails later, where a read value is cast.
     */
    val observable = observable as ObservableData<T>

    /**
     * Each branch casts input to the type it expects, so a mismatch throws rather than being
     * skipped.
     */
    override fun invoke(input: Any?): Any? {
        when (index) {
            0 -> {
                val view = input as TextView
                view.textColor = Color.BLACK
                view.html_ = observable as ObservableData<String>
                view.gravity = Gravity.CENTER_HORIZONTAL
                view.textSize = 16f
            }
            1 -> {
                observable.set(input as EnrollmentCheck as T)
            }
            2 -> {
                val holder = input as EnrollDataHolder
                val state = holder.state
                // Only an InvalidReason state carries a message; any other state sets an empty
                // string, so a valid state that follows an invalid one hides the earlier reason.
                observable.set((if (state is InvalidReason) state.reason else "") as T)
            }
            3 -> {
                val view = input as TextView
                view.textColor = Color.BLACK
                view.html_ = observable as ObservableData<String>
            }
            4 -> {
                val view = input as TextView
                view.id = R.id.full_name
                // Branches 4 to 7 read the current UserProfile at once, so the observable must
                // already hold a profile when the view is configured.
                val data = ObservableData((observable.get() as UserProfile).contact.name)
                // data holds only the name read now; later profile changes reach it through the
                // ObservableDataBinder registered here with code 7.
                observable.onChange(ObservableDataBinder(data, 7))
                view.text_ = data
                view.ellipsize = TextUtils.TruncateAt.END
                // Single line with end ellipsis keeps a long name on one row, cut off with an
                // ellipsis.
                view.setSingleLine(true)
                view.setLines(1)
                view.textSize = 22f
            }
            5 -> {
                val view = input as TextView
                view.id = R.id.phone_number
                val data = ObservableData((observable.get() as UserProfile).contact.phoneNumber)
                observable.onChange(ObservableDataBinder(data, 8))
                view.text_ = data
                view.ellipsize = TextUtils.TruncateAt.END
                view.setSingleLine(true)
                view.setLines(1)
                view.textSize = 12f
                view.font = R.font.cydalia_light
            }
            6 -> {
                val view = input as TextView
                view.id = R.id.iban
                // A profile without an account shows an empty string instead of failing on null.
                val data = ObservableData((observable.get() as UserProfile).account?.displayNumber ?: "")
                observable.onChange(ObservableDataBinder(data, 9))
                view.text_ = data
                view.ellipsize = TextUtils.TruncateAt.END
                view.setSingleLine(true)
                view.setLines(1)
                view.textSize = 16f
            }
            7 -> {
                val view = input as TextView
                // Reuses the phone_number id of branch 5, but with binder code 11, centered black
                // text and a different size.
                view.id = R.id.phone_number
                val data = ObservableData((observable.get() as UserProfile).contact.phoneNumber)
                observable.onChange(ObservableDataBinder(data, 11))
                view.text_ = data
                view.textColor = Color.BLACK
                view.gravity = Gravity.CENTER_HORIZONTAL
                view.ellipsize = TextUtils.TruncateAt.END
                view.setSingleLine(true)
                view.setLines(1)
                view.textSize = 14f
            }
            8 -> {
                // Stores the BigDecimal unchanged; branch 9 registers this index on the amount
                // field, so each edit in the field is written back here.
                observable.set(input as BigDecimal as T)
            }
            9 -> {
                val amountInput = input as AmountEditText
                amountInput.id = R.id.amount
                amountInput.textSize = 60f
                amountInput.textColorRes = R.color.darker_gray
                amountInput.imeOptions = EditorInfo.IME_ACTION_DONE
                // The field shows data, which receives observable changes through binder code 13.
                val data = ObservableData(observable.get() as BigDecimal)
                observable.onChange(ObservableDataBinder(data, 13))
                amountInput.value_ = data
                // Field edits flow back into the observable through index 8, which completes the
                // two-way link.
                amountInput.value.onChange(PaymentViewBinder(observable, 8))
            }
            10 -> {
                val view = input as ImageView
                // Branches 10 and 11 are identical: the image follows the observable's drawable
                // directly.
                view.image_ = observable as ObservableData<Drawable>
            }
            11 -> {
                val view = input as ImageView
                view.image_ = observable as ObservableData<Drawable>
            }
            12 -> {
                val view = input as TextView
                view.text_ = observable as ObservableData<String>
                view.ellipsize = TextUtils.TruncateAt.END
                view.setSingleLine(true)
                view.setLines(1)
                view.textSize = 16f
                view.textColor = Color.BLACK
            }
            13 -> {
                val view = input as TextView
                view.textColor = Color.BLACK
                view.textSize = 16f
                // textRes_ takes a string resource id from the observable instead of text.
                view.textRes_ = observable as ObservableData<Int>
                view.typeface = Typeface.DEFAULT_BOLD
            }
            14 -> {
                val paymentInfo = input as PaymentInfo
                val sender = paymentInfo.sender
                // Returns a copy whose sender account is replaced by one built from the
                // observable's IBAN string and marked as manually entered; when sender is null it
                // stays null.
                return paymentInfo.copy(sender = sender?.copy(
                        account = Account(iban = observable.get() as String, manuallyEntered = true)))
            }
            15 -> {
                val view = input as TextView
                // The current status must be PaymentSuccess, otherwise configuring the view
                // throws.
                val status = (observable.get() as PaymentInfo).status as PaymentSuccess
                // A missing paymentDate yields an empty string; a present one is parsed with its
                // offset and formatted in the localized date-time format.
                val text = status.paymentDate?.let { timestamp ->
                    val dateTime = OffsetDateTime.parse(timestamp, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    if (dateTime == null) {
                        ""
                    } else {
                        // atZoneSameInstant converts the parsed instant to the local date and time
                        // in DateFormats.helsinkiZone.
                        DateFormats.formatLocalized(DateFormats.dateTimeFiFormat, DateFormats.dateTimeSvFormat, DateFormats.dateTimeEnFormat,
                                dateTime.atZoneSameInstant(DateFormats.helsinkiZone))
                    }
                } ?: ""
                // Only the initial text is set here; later changes reach data through
                // ObservableFieldUpdater with code 15.
                val data = ObservableData(text)
                observable.onChange(ObservableFieldUpdater(data, 15))
                view.text_ = data
                view.textSize = 16f
                view.textColor = Color.BLACK
                view.font = R.font.cydalia_light
                view.gravity = Gravity.END
            }
            16 -> {
                val view = input as TextView
                val status = (observable.get() as PaymentInfo).status as PaymentSuccess
                // A missing archive id is shown as an empty string.
                val data = ObservableData(status.archiveId ?: "")
                observable.onChange(ObservableFieldUpdater(data, 14))
                view.text_ = data
                view.textSize = 16f
                view.textColor = Color.BLACK
                view.font = R.font.cydalia_light
                view.gravity = Gravity.END
            }
            17 -> {
                val view = input as TextView
                view.id = R.id.payment_summary_status_text
                // The current value must be a StatusPayload, and its statusText is rendered as
                // HTML.
                val data = ObservableData((observable.get() as StatusPayload).statusText)
                observable.onChange(ObservableFieldUpdater(data, 22))
                view.html_ = data
                view.gravity = Gravity.CENTER_HORIZONTAL
                view.textColor = Color.BLACK
            }
            18 -> {
                val view = input as TextView
                view.id = R.id.payment_review_amount
                // The formatted amount gets the euro sign appended with no space; updates arrive
                // through ObservableFieldUpdater with code 17.
                val data = ObservableData(AmountFormatter.format((observable.get() as PaymentInfo).amount) + "€")
                observable.onChange(ObservableFieldUpdater(data, 17))
                view.text_ = data
                view.textSize = 40f
                view.textColor = Color.BLACK
                view.font = R.font.cydalia_medium
            }
            19 -> {
                // Same as branch 8: stores the received BigDecimal unchanged.
                observable.set(input as BigDecimal as T)
            }
            20 -> {
                val view = input as TextView
                val contact = observable.get() as Contact
                // The number is shown as formatted by PhoneNumberUtils, not as stored in the
                // Contact.
                val data = ObservableData(PhoneNumberUtils.format(contact.phoneNumber))
                observable.onChange(ObservableFieldUpdater(data, 29))
                view.text_ = data
                view.textColor = Color.BLACK
                view.textSize = 16f
                view.font = R.font.cydalia_medium
            }
            21 -> {
                val paymentInfo = input as PaymentInfo
                val recipient = paymentInfo.recipient
                // A missing recipient or proxy gives an empty phone number and a missing title
                // gives a null name, so a Contact is still stored in every case.
                val phoneNumber = recipient?.proxy ?: ""
                val name = recipient?.title?.name
                observable.set(Contact(name, phoneNumber) as T)
            }
            22 -> {
                val view = input as TextView
                // Same id and text as branch 18, but with a larger size and updates through
                // PaymentObservableMapper with code 9.
                view.id = R.id.payment_review_amount
                val data = ObservableData(AmountFormatter.format((observable.get() as PaymentInfo).amount) + "€")
                observable.onChange(PaymentObservableMapper(data, 9))
                view.text_ = data
                view.textSize = 44f
                view.textColor = Color.BLACK
                view.font = R.font.cydalia_medium
            }
            23 -> {
                val checkBox = input as CheckBox
                // Tapping cannot toggle the box; a PaymentLambda holding it with code 9 is
                // registered for observable changes.
                checkBox.isClickable = false
                observable.onChange(PaymentLambda(9, checkBox))
            }
            24 -> {
                val view = input as TextView
                view.textSize = 12f
                val selection = observable.get() as AccountSelection
                var text = ""
                // Without a bankId the text stays empty; otherwise it reads "bankName:
                // accountName", for example "Bank: Savings".
                if (selection.account.bankId != null) {
                    val account = selection.account
                    text = "${account.bankName}: ${account.accountName}"
                }
                val data = ObservableData(text)
                observable.onChange(PaymentObservableMapper(data, 21))
                view.text_ = data
            }
            25 -> {
                val view = input as TextView
                view.textSize = 12f
                val availableBalance = (observable.get() as AccountSelection).account.availableBalance
                // A null available balance shows an empty string rather than a formatted amount.
                val data = ObservableData(availableBalance?.let { AmountFormatter.format(it) } ?: "")
                observable.onChange(PaymentObservableMapper(data, 19))
                view.text_ = data
            }
            // Any change of the watched setting marks the observable as true.
            26 -> {
                observable.set(true as T)
            }
            27 -> {
                observable.set(true as T)
            }
            28 -> {
                observable.set(true as T)
            }
            else -> {
                observable.set(true as T)
            }
        }
        // Every branch except 14 reaches this line, so index 14 is the only one that gives callers
        // a meaningful result.
        return Unit
    }

}

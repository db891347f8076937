/*
 * Shows one Transaction, received as the serializable "DATA" extra, as a vertical list of labelled
 * rows; without it the activity finishes at once. Values that should not appear are turned into
 * null before the rows are built, and the message row itself is null when there is no message.
 * filterNotNull drops the null entries before the list is rendered.
 */
package com.cydalia.mep.p2p.feature.payment

import android.os.Bundle
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.utils.AmountFormatter
import com.cydalia.mep.p2p.utils.DateFormats
import com.cydalia.mep.p2p.utils.PhoneNumberUtils
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.list.verticalListView
import fi.cydalia.mep.p2p.R

class ActivityPaymentDetails: ScopedActivity()  {

    lateinit var securityManager: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transaction = intent?.extras
            ?.getSerializable("DATA") as? Transaction
        if (transaction == null) {
            finish()
            return
        }
        // The company name is kept only when it differs from the contact's name, so the same text
        // is not shown twice.
        val companyName = transaction.contact?.fullCompanyName
            ?.takeIf { transaction.contact?.name != it }
        // A zero amount such as 0.00 becomes null; a null amount stays null, since null != 0
        // holds.
        val amount = transaction.amount.takeIf { it?.signum() != 0 }
        val phoneNumber = transaction.contact?.phoneNumber
            ?.takeIf { PhoneNumberUtils.isValidPhoneNumber(it) }
        // The paid time is moved to the Helsinki zone and passed to formatLocalized with the
        // Finnish, Swedish and English date-time patterns.
        val paidDate = transaction.paidDate?.let {
            DateFormats.formatLocalized(
                DateFormats.dateTimeFiFormat,
                DateFormats.dateTimeSvFormat,
                DateFormats.dateTimeEnFormat,
                it.atZoneSameInstant(DateFormats.helsinkiZone))
        }
        // A null or blank message gives no message row.
        val allMessages = transaction.allMessages
            .takeIf { it != null && !it.isBlank() }
        // For merchant contacts the message row uses the payment_details_items label.
        val messageTitle = if (transaction.contact?.isMerchant == true) {
            R.string.payment_details_items
        } else {
            R.string.message
        }
        // The label of the counterparty row depends on direction: debit transactions use "to",
        // others "from".
        val items = arrayOf<com.urbanairship.util.c?>(
            PaymentDetailsTitle(),
            com.urbanairship.e.a(R.string.payment_details_psp, companyName),
            com.urbanairship.e.a(
                if (transaction.debitTransaction) R.string.payment_details_to else R.string.payment_details_from,
                transaction.contact?.name),
            com.urbanairship.e.a(R.string.amount, amount?.let { AmountFormatter.format(it) + "\u20ac" }),
            com.urbanairship.e.a(
                if (transaction.contact?.isSiirtoNumber == true) {
                    R.string.payment_details_siirto_number
                } else {
                    R.string.payment_details_phone
                },
                phoneNumber),
            com.urbanairship.e.a(R.string.payment_details_date, paidDate),
            com.urbanairship.e.a(R.string.payment_details_archive_id, transaction.archiveReference),
            com.urbanairship.e.a(R.string.payment_details_reference_number, transaction.referenceNumber),
            allMessages?.let { VerticalKeyValuePair(messageTitle, it) }
        ).toMutableList().filterNotNull()

        // Each item is drawn through PaymentDetailsLambda(this, 0); padding is 23dp on both sides,
        // 10dp on top and none at the bottom.
        verticalListView(ObservableData(items), itemRenderers = PaymentDetailsLambda(this, 0))
        .apply {
            setBackgroundColor(getColor(R.color.veryLightPinkTwo))
            setPadding(
                dip(23),
                dip(10),
                dip(23),
                dip(0))
        }
        .layoutParams(NotificationResultMapper(3))
    }
}

/*
 * Starts the app's screens from the injected Context, so every intent carries
 * FLAG_ACTIVITY_NEW_TASK, which lets a Context that is not an Activity start activities. Payment
 * screens receive a PaymentInfo under the "DATA" extra. It is built by PaymentInfoFactory from a
 * Contact or Transaction, or here from an incoming-request notification. AppSettings decides
 * whether a PIN change must first check the old PIN. The companion's startLogin takes a Navigator
 * and uses its context, so callers holding only the navigator can reach login.
 */
package com.cydalia.mep.p2p

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.main.ActivityMain
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivityCheckPin
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivitySetPin
import com.cydalia.mep.p2p.feature.notification.NotificationType
import com.cydalia.mep.p2p.feature.notification.P2PNotification
import com.cydalia.mep.p2p.feature.payment.ActivityPayment
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentInfoFactory
import com.cydalia.mep.p2p.feature.payment.PaymentRecipient
import com.cydalia.mep.p2p.feature.payment.PaymentTitle
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.service.AppSettings

class Navigator(
    @JvmField val context: Context,
    val settingsManager: AppSettings,
    val biometricAuthManager: BiometricAuthManager
) {
    fun startInit() {
        context.startActivity(Intent(context, InitActivity::class.java).apply {
            // With NEW_TASK, RESET_TASK_IF_NEEDED lets the system reset an existing app task when
            // it is brought to the front for init.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        })
    }

    fun openMain() {
        context.startActivity(Intent(context, ActivityMain::class.java).apply {
            // CLEAR_TOP finishes any activities above an existing ActivityMain in the task, so
            // returning to main does not stack them.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
    }

    fun openPinSetup(fromSettings: Boolean) {
        val pinChecker = settingsManager.hasUserPin()
        // With a PIN set and a call not from settings, the old PIN is checked first. With no PIN,
        // or from settings, the set-PIN screen opens directly.
        if (pinChecker && !fromSettings) {
            context.startActivity(Intent(context, ActivityCheckPin.BeforeChange::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } else {
            context.startActivity(Intent(context, ActivitySetPin::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    fun openSendPayment(userContact: Contact) {
        val info = PaymentInfoFactory.fromContact(userContact, PaymentType.SEND)

        context.startActivity(Intent(context, ActivityPayment::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("DATA", info)
        })
    }

    /**
     * Builds the same SEND PaymentInfo and intent as openSendPayment.
     */
    fun openSendPaymentForContact(userContact: Contact) {
        val info = PaymentInfoFactory.fromContact(userContact, PaymentType.SEND)

        context.startActivity(Intent(context, ActivityPayment::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("DATA", info)
        })
    }

    /** A payment to the contact of a conversation. */
    fun openPayment(userContact: Contact) = openSendPaymentForContact(userContact)

    /** The contact in the phone's contacts, where it can be looked at or added. */
    fun openContactDetails(userContact: Contact) {
        // The system insert-or-edit action lets the user pick an existing contact or create one,
        // prefilled with this number and name.
        context.startActivity(Intent(Intent.ACTION_INSERT_OR_EDIT).apply {
            type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
            putExtra(ContactsContract.Intents.Insert.PHONE, userContact.phoneNumber)
            putExtra(ContactsContract.Intents.Insert.NAME, userContact.name)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    fun openPaymentForTransaction(transaction: Transaction) {
        // The factory's info is copied with needsServerData forced to true, as the
        // incoming-request path also sets.
        val info = PaymentInfoFactory.fromTransaction(transaction).copy(needsServerData = true)
        context.startActivity(Intent(context, ActivityPayment::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("DATA", info)
        })
    }

    fun openIncomingPaymentRequest(notification: P2PNotification) {

        // This is null, and nothing opens, unless the notification is an INCOMING_PAYMENT_REQUEST
        // with non-blank uuid, amount and proxy. In the amount, commas become dots and every other
        // non-digit, non-dot character is dropped: "12,50 €" gives "12.50", then 12.50. "1.234,50"
        // gives "1.234.50", which toBigDecimal rejects with NumberFormatException.
        val info =
            notification.takeIf { notification.notificationType == NotificationType.INCOMING_PAYMENT_REQUEST }
                ?.takeUnless { it.uuid.isNullOrBlank() || it.amount.isNullOrBlank() || it.proxy.isNullOrBlank() }
                ?.let { push ->
                    PaymentInfo(
                        push.amount!!.replace(",", ".")
                            .replace(Regex("[^0-9.]"), "")
                            .toBigDecimal(),
                        recipient = PaymentRecipient(
                            push.toContact().phoneNumber,
                            PaymentTitle(push.toContact().name, push.toContact().phoneNumber)
                        ),
                        type = PaymentType.INCOMING_REQUEST,
                        uuid = push.uuid,
                        needsServerData = true
                    )
                }

        info?.let {
            // Main starts first, so the payment activity opens on top of it.
            openMain()
            context.startActivity(Intent(context, ActivityPayment::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("DATA", info)
            })
        }
    }

    companion object {
        /**
         * CLEAR_TASK with NEW_TASK empties the task so login becomes its only activity. The
         * Boolean false goes under the same "DATA" key that payment screens use for PaymentInfo.
         */
        fun startLogin(context: Navigator) {
            context.context.startActivity(Intent(context.context, ActivityLogin::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("DATA", false)
            })
        }
    }
}

/** The navigator as the payment review hands it to the attachment icon, which opens the attachment. */
typealias AppImageLoader = Navigator

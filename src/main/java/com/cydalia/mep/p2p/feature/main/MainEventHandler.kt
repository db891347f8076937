/*
 * Carries out the main screen's taps as extension functions on ActivityMain: refreshing,
 * dismissing news, and opening chats, links, the payment screen, an own-contact payment and the QR
 * scanner. Every opening function except openUrl also records an analytics event. MainEventHandler
 * routes a tapped value to one of them by its kind number, so the value's type must match that
 * kind.
 */
package com.cydalia.mep.p2p.feature.main

import android.content.Intent
import android.net.Uri
import com.cydalia.mep.common.analytics.chatOpened
import com.cydalia.mep.common.analytics.ownContactPaymentOpened
import com.cydalia.mep.common.analytics.paymentOpened
import com.cydalia.mep.common.analytics.qrScanOpened
import com.cydalia.mep.p2p.feature.communication.ItemAction
import com.cydalia.mep.p2p.feature.payment.ActivityPayment
import com.cydalia.mep.p2p.feature.payment.PaymentViewStateReady
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.qrcode.QrScanActivity
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.network.NewsStatus

/**
 * The taps of the main screen that take a value, chosen by kind: 0 opens a chat's pending request,
 * 1 a news link, 2 the payment of a request being made and 3 a payment to a contact.
 */
class MainEventHandler(private val activity: ActivityMain, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // A value of another type fails the cast with ClassCastException.
            0 -> activity.openChat(value as Chat)
            1 -> activity.openUrl(value as String)
            2 -> activity.openPayment(value as PaymentInfo)
            3 -> activity.navigator.openSendPaymentForContact(value as Contact)
            else -> throw IllegalArgumentException("MainEventHandler kind $kind")
        }
    }
}

internal fun ActivityMain.refreshMain() {
    chatViewModel.refresh()
    // Resets the balance to its ready state alongside the chat refresh.
    balanceViewModel.balance.set(PaymentViewStateReady.INSTANCE)
}

internal fun ActivityMain.dismissNews() {
    val presenter = chatViewModel
    val status = NewsStatus(true)
    val api = presenter.api
    // The result goes to onNewsStatusUpdated and an error is ignored; the disposable joins the
    // presenter's set so the presenter can dispose it.
    val disposable = api.executor.execute { api.updateNewsStatus(it, status) }
        .subscribe({ presenter.onNewsStatusUpdated(it) }, { })
    presenter.disposables.add(disposable)
}

internal fun ActivityMain.openChat(chat: Chat) {
    val transaction = chat.latestTransaction
    // Opens the latest transaction with accept-or-decline actions and tags the analytics event
    // with its type.
    entryOpener.open(transaction, ItemAction.ACCEPT_OR_DECLINE)
    val type = transaction.type
    analytics.track { chatOpened(type) }
}

internal fun ActivityMain.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    // With no app able to view the URI, startActivity throws ActivityNotFoundException.
    startActivity(intent)
}

internal fun ActivityMain.openPayment(paymentInfo: PaymentInfo) {
    val context = navigator.context
    val intent = Intent(context, ActivityPayment::class.java)
    // If ActivityPayment is already in the task, CLEAR_TOP closes the activities above it.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    intent.putExtra("DATA", paymentInfo)
    context.startActivity(intent)
    analytics.track { paymentOpened() }
}

internal fun ActivityMain.openOwnContactPayment() {
    navigator.openSendPayment(currentUserViewModel.userProfileView.get().contact)
    analytics.track { ownContactPaymentOpened() }
}

internal fun ActivityMain.openQrScanner() {
    val context = navigator.context
    val intent = Intent(context, QrScanActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    context.startActivity(intent)
    analytics.track { qrScanOpened() }
}

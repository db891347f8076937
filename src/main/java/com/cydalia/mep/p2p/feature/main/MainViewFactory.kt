package com.cydalia.mep.p2p.feature.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cydalia.mep.p2p.components.views.moreScreen
import com.cydalia.mep.p2p.components.views.requestScreen
import com.cydalia.mep.p2p.components.views.userProfileSheet
import com.cydalia.mep.p2p.feature.enroll.views.payScreen
import com.cydalia.mep.p2p.feature.main.views.mainScreen
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.bottomSheetDialog
import com.cydalia.mep.ui.components.decorateWithScroll
import com.cydalia.mep.ui.components.verticalLayout

/**
 * The token is read once, when the view is built. Later token changes do not reach this view.
 */
internal fun ActivityMain.createHomeView(): View {
    val presenter = chatViewModel
    val balanceModel = balanceViewModel
    val openCommunication = navigator::activityCommunication
    val setChatSelection = chatViewModel::setChatSelection
    // A missing or unreadable token leaves the view without one
    val token: AccessToken? = try {
        store.accessToken
    } catch (e: Throwable) {
        null
    }
    return verticalLayout(this) {
        mainScreen(
            this@createHomeView,
            presenter.state,
            { refreshMain() },
            balanceModel.balance,
            setChatSelection,
            openCommunication,
            { chat: Chat -> openChat(chat) },
            token,
            { url: String -> openUrl(url) },
            { dismissNews() }
        )
    }
}

/**
 * onCreate casts this view to ViewGroup, so the scroll wrapper must stay a ViewGroup.
 */
internal fun ActivityMain.createRequestView(): View =
    verticalLayout(this) {
        requestScreen(this@createRequestView) { paymentInfo: PaymentInfo -> openPayment(paymentInfo) }
    }.decorateWithScroll()

internal fun ActivityMain.createPayView(): DeclarativeLinearLayout {
    val contactsData = getDataFor(contactViewModel)
    val userModel = currentUserViewModel
    return verticalLayout(this) {
        payScreen(
            this@createPayView,
            contactsData,
            { contact: Contact -> navigator.openSendPaymentForContact(contact) },
            { openOwnContactPayment() },
            userModel.userProfileView,
            { openQrScanner() }
        )
    }
}

/**
 * The profile sheet's callback closes this same dialog.
 */
internal fun ActivityMain.createBottomSheet(): BottomSheetDialog =
    bottomSheetDialog {
        val dialog = this
        val userModel = currentUserViewModel
        setContentView(verticalLayout(this@createBottomSheet) {
            userProfileSheet(this@createBottomSheet, userModel.userProfileView) { dialog.dismiss() }
        })
    }

internal fun ActivityMain.createMoreView(): View {
    val userModel = currentUserViewModel
    val tracker = analytics
    val appNavigator = navigator
    return verticalLayout(this) {
        // The first tap here creates the lazy bottom sheet.
        moreScreen(this@createMoreView, userModel.userProfileView, appNavigator, tracker) { bottomSheetView.show() }
    }.decorateWithScroll()
}

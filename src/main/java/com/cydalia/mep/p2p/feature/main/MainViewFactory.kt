/*
 * Builds the views of the main tabs and the profile sheet from ActivityMain's presenters; the lazy
 * properties there call these builders on first use. Each builder passes presenter state to a
 * screen function, together with MainEventHandler and MainViewFactory instances as callbacks,
 * picked by kind number. Those numbers must stay in step with the when branches of the two
 * classes, and the same number means different taps in each.
 */
package com.cydalia.mep.p2p.feature.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cydalia.mep.p2p.components.views.moreScreen
import com.cydalia.mep.p2p.components.views.requestScreen
import com.cydalia.mep.p2p.components.views.userProfileSheet
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.feature.communication.CommunicationActionReference
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.enroll.views.payScreen
import com.cydalia.mep.p2p.feature.main.views.mainScreen
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.bottomSheetDialog
import com.cydalia.mep.ui.components.decorateWithScroll
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R

/**
 * The taps of the main screen that take no argument, chosen by kind: 0 refreshes the chats and the
 * balance, 1 dismisses the news, 2 opens a transfer between own accounts, 3 the QR scanner and 4
 * the profile sheet.
 */
class MainViewFactory(private val activity: ActivityMain, private val kind: Int) : MainAction, () -> Unit {

    /**
     * Delegating to perform lets one object serve both as a MainAction and as a plain function.
     */
    override fun invoke() = perform()

    override fun perform() {
        when (kind) {
            0 -> activity.refreshMain()
            1 -> activity.dismissNews()
            2 -> activity.openOwnContactPayment()
            3 -> activity.openQrScanner()
            // The first show builds the sheet through the lazy property.
            4 -> activity.bottomSheetView.show()
            else -> throw IllegalArgumentException("MainViewFactory kind $kind")
        }
    }
}

internal fun ActivityMain.createHomeView(): View {
    val presenter = chatViewModel
    val balanceModel = balanceViewModel
    val openCommunication = EnrollFunctionAdapter(1, navigator, Navigator::class.java, "activityCommunication",
        "activityCommunication(Lcom/cydalia/mep/p2p/feature/main/Chat;)V", 0, 1)
    val setChatSelection = CommunicationActionReference(1, chatViewModel)
    // A missing or unreadable token leaves the view without one
    val token: AccessToken? = try {
        store.getAccessToken()
    } catch (e: Throwable) {
        null
    }
    return verticalLayout(this) {
        // The rows, with their white text and amounts, are drawn for a dark page.
        setBackgroundColor(getColor(R.color.cydalia_blue))
        // Callbacks here: MainViewFactory kind 0 refreshes, MainEventHandler kind 0 opens a chat
        // and its kind 1 a news link, and MainViewFactory kind 1 dismisses the news; the order
        // follows mainScreen's parameters.
        mainScreen(
            this@createHomeView,
            presenter.state,
            MainViewFactory(this@createHomeView, 0),
            balanceModel.balance,
            setChatSelection,
            openCommunication,
            MainEventHandler(this@createHomeView, 0),
            token,
            MainEventHandler(this@createHomeView, 1),
            MainViewFactory(this@createHomeView, 1)
        )
    }
}

internal fun ActivityMain.createRequestView(): View =
    verticalLayout(this) {
        // Kind 2 opens the payment screen with the tapped PaymentInfo.
        requestScreen(this@createRequestView, MainEventHandler(this@createRequestView, 2))
    }.decorateWithScroll()

internal fun ActivityMain.createPayView(): DeclarativeLinearLayout {
    // The same contact model whose lists the PAY tab sets to null on entry.
    val contactsData = getDataFor(contactViewModel)
    val userModel = currentUserViewModel
    return verticalLayout(this) {
        // MainEventHandler kind 3 pays a contact, while MainViewFactory kind 2 opens a payment to
        // the user's own contact and kind 3 the QR scanner.
        payScreen(
            this@createPayView,
            contactsData,
            MainEventHandler(this@createPayView, 3),
            MainViewFactory(this@createPayView, 2),
            userModel.userProfileView,
            MainViewFactory(this@createPayView, 3)
        )
    }
}

internal fun ActivityMain.createBottomSheet(): BottomSheetDialog =
    bottomSheetDialog {
        // Saved here because inside the verticalLayout block this no longer refers to the dialog.
        val dialog = this
        val userModel = currentUserViewModel
        setContentView(verticalLayout(this@createBottomSheet) {
            userProfileSheet(this@createBottomSheet, userModel.userProfileView, DismissAction(dialog, 0))
        })
    }

internal fun ActivityMain.createMoreView(): View {
    val userModel = currentUserViewModel
    val tracker = analytics
    val appNavigator = navigator
    return verticalLayout(this) {
        // MainViewFactory kind 4 shows the profile bottom sheet.
        moreScreen(this@createMoreView, userModel.userProfileView, appNavigator, tracker, MainViewFactory(this@createMoreView, 4))
    }.decorateWithScroll()
}

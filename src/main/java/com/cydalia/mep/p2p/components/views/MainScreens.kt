package com.cydalia.mep.p2p.components.views

import android.content.Context
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.feature.main.DismissAction
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.MainViewFactory
import com.cydalia.mep.p2p.feature.main.views.Defaults
import com.cydalia.mep.p2p.feature.main.views.MainScreenBuilder2
import com.cydalia.mep.p2p.feature.main.views.RequestContentBuilder
import com.cydalia.mep.p2p.feature.main.views.RequestViewStyler
import com.cydalia.mep.p2p.feature.main.views.ResetScreenAction
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.onViewEvent
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import java.math.BigDecimal

/**
 * The request tab: its title over the amount and message of a request, whose button hands the
 * request to [onRequest]. Leaving the tab empties both fields.
 */
fun DeclarativeLinearLayout.requestScreen(context: Context, onRequest: MainEventHandler) {
    val amount = ObservableData(BigDecimal.ZERO)
    val message = ObservableData("")
    layoutParams(context.textView(RequestViewStyler(5, context)), RequestViewStyler(6, context))
    layoutParams(context.verticalLayout(RequestContentBuilder(context, amount, message, onRequest))) { asRow() }
    onViewEvent(Defaults.instance, ResetScreenAction(amount, message))
}

/**
 * The more tab: the user's details with the way to edit them, the button to the QR code sheet,
 * then contact us, about the app and logout.
 */
fun DeclarativeLinearLayout.moreScreen(
    context: Context,
    profile: ObservableData<UserProfile>,
    navigator: Navigator,
    tracker: TealiumTracker,
    showProfileSheet: MainViewFactory
) {
    layoutParams(context.verticalLayout(MainScreenBuilder2(context, profile, navigator, 0))) { asRow() }
    layoutParams(context.button(ViewConfigurator(context, 15, showProfileSheet))) { asRow() }
    layoutParams(context.verticalLayout(DeclarativeViewBuilder(context, navigator, tracker, 13))) { asRow() }
}

/** The sheet with the user's name and QR code; its close button runs [dismiss]. */
fun DeclarativeLinearLayout.userProfileSheet(context: Context, profile: ObservableData<UserProfile>, dismiss: DismissAction) {
    layoutParams(context.verticalLayout(DeclarativeViewBuilder(context, profile, dismiss, 14))) { asRow() }
}

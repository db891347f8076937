/*
 * Fills a linear layout with the main screen: a frame layout, a swipe-to-refresh container whose
 * content is a MainScreenBuilder view, and a card holding the decommission banner. Two observables
 * drive the container. loaderVisibility is seeded from the state's isLoading and bound to later
 * states, and refreshing is bound to the container through SwipeRefreshBinder. The builder only
 * wires views and passes its handlers through unchanged.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import android.view.View

import com.cydalia.mep.p2p.feature.communication.CommunicationActionReference
import com.cydalia.mep.p2p.feature.enroll.ObservableBinder
import com.cydalia.mep.p2p.feature.enroll.views.DecommissionBannerBuilder
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.login.views.SharedRegexHolder.regex as communicationRegex
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.MainState
import com.cydalia.mep.p2p.feature.main.MainViewFactory
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.swipe_to_refresh.swipeToRefreshView
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.cardView

/**
 * Two handlers share the type MainEventHandler and two share MainViewFactory, so swapping them at
 * a call site still compiles, and mainScreen below passes them by position.
 */
class MainListLayoutBuilder(
    private val context: Context,
    private val stateData: IReadOnlyObservableData<MainState>,
    private val actionHandler: MainViewFactory,
    private val refreshing: IObservableData<*>,
    private val communication: CommunicationActionReference,
    private val enrollHandler: EnrollFunctionAdapter,
    private val rowHandler: MainEventHandler,
    private val accessToken: AccessToken?,
    private val rowClickHandler: MainEventHandler,
    private val bottomHandler: MainViewFactory
) : Function1<Any?, Unit> {
    /**
     * p1 must be a DeclarativeLinearLayout, and anything else throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        // Shadows the layout's own context inside the apply block below
        val context = this.context
        (p1 as DeclarativeLinearLayout).apply {
            layoutParams(
                frameLayout(context, LoginLayoutInitializer(16, context)),
                ViewConfigurator(9)
            )

            // Seeded with the current isLoading so the loader is correct before stateData changes.
            val loaderVisibility = ObservableData(stateData.get().isLoading)
            stateData.onChange(ObservableBinder(loaderVisibility, 29))

            // The content is given as a lambda that builds a MainScreenBuilder and casts its
            // result to View. That build runs whenever swipeToRefreshView calls the lambda, and a
            // non-View result throws ClassCastException.
            val container = context.swipeToRefreshView(
                loaderVisibility,
                actionHandler,
                { MainScreenBuilder(
                    context, refreshing, stateData, communication,
                    enrollHandler, rowHandler, accessToken, rowClickHandler, bottomHandler)() as View })
                    .also {
                        layoutParams(it, ViewConfigurator(10))
                        // The registration is on the refreshing observable passed in, so changes
                        // made to it from outside are handed to a binder over this container.
                        refreshing.onChange(SwipeRefreshBinder(it, 0))
                    }

            val regex = communicationRegex
            layoutParams(
                cardView(context, DecommissionBannerBuilder(9, context)),
                ViewConfigurator(11)
            )
        }
    }
}

/**
 * The home tab: the news card and the chats over the balance, pulled down to refresh. The balance's
 * state switches the pull on and off.
 */
fun DeclarativeLinearLayout.mainScreen(
    context: Context,
    state: IReadOnlyObservableData<MainState>,
    refresh: MainViewFactory,
    balance: IObservableData<*>,
    setChatSelection: CommunicationActionReference,
    openCommunication: EnrollFunctionAdapter,
    openChat: MainEventHandler,
    token: AccessToken?,
    openUrl: MainEventHandler,
    dismissNews: MainViewFactory
) = MainListLayoutBuilder(context, state, refresh, balance, setChatSelection, openCommunication, openChat, token,
    openUrl, dismissNews)(this)

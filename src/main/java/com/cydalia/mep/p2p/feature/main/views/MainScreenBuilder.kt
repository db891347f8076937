/*
 * Builds the main screen's views in one of two variants, fixed by which constructor runs. Variant
 * 0 wraps a MainLayoutBuilder in a vertical layout, and that builder in turn creates a variant-1
 * MainScreenBuilder for its content frame. Variant 1 builds the chat list: it derives a list from
 * the current MainState, keeps it current through an ObservableDataBinder of type 1, and passes
 * NasaLoginLauncher, with the same dependencies, as the list's item renderers. Both variants carry
 * the same handlers, adapter, token and factory, so each layer passes them down unchanged.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cydalia.mep.npay.nasa.NasaLoginLauncher
import com.cydalia.mep.p2p.feature.communication.CommunicationActionReference
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.MainState
import com.cydalia.mep.p2p.feature.main.MainViewFactory
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.list.verticalListView
import fi.cydalia.mep.p2p.R

class MainScreenBuilder : () -> Any? {
    /**
     * 0 or 1, set only by the constructor used; invoke branches on it.
     */
    private val state: Int
    private val context: Context
    // The writable data in variant 0, the hosting layout in variant 1.
    private val target: Any
    private val observedData: IReadOnlyObservableData<MainState>
    private val communicationReference: CommunicationActionReference
    private val enrollAdapter: EnrollFunctionAdapter
    private val firstHandler: MainEventHandler
    private val accessToken: AccessToken?
    private val secondHandler: MainEventHandler
    private val viewFactory: MainViewFactory

    /**
     * Variant 0 constructor. The target must be the writable data, because invoke casts it back to
     * IObservableData.
     */
    constructor(
        context: Context,
        target: IObservableData<*>,
        observedData: IReadOnlyObservableData<MainState>,
        communicationReference: CommunicationActionReference,
        enrollAdapter: EnrollFunctionAdapter,
        firstHandler: MainEventHandler,
        accessToken: AccessToken?,
        secondHandler: MainEventHandler,
        viewFactory: MainViewFactory
    ) {
        this.state = 0
        this.context = context
        this.target = target
        this.observedData = observedData
        this.communicationReference = communicationReference
        this.enrollAdapter = enrollAdapter
        this.firstHandler = firstHandler
        this.accessToken = accessToken
        this.secondHandler = secondHandler
        this.viewFactory = viewFactory
    }

    /**
     * Variant 1 constructor. It takes observedData first and the hosting layout last, matching the
     * call in MainLayoutBuilder.
     */
    constructor(
        observedData: IReadOnlyObservableData<MainState>,
        context: Context,
        communicationReference: CommunicationActionReference,
        enrollAdapter: EnrollFunctionAdapter,
        firstHandler: MainEventHandler,
        accessToken: AccessToken?,
        secondHandler: MainEventHandler,
        viewFactory: MainViewFactory,
        target: DeclarativeLinearLayout
    ) {
        this.state = 1
        this.observedData = observedData
        this.context = context
        this.communicationReference = communicationReference
        this.enrollAdapter = enrollAdapter
        this.firstHandler = firstHandler
        this.accessToken = accessToken
        this.secondHandler = secondHandler
        this.viewFactory = viewFactory
        this.target = target
    }

    override fun invoke(): Any? {
        return when (state) {
            0 -> {
                // Returns the vertical layout created with MainLayoutBuilder as its initializer.
                context.verticalLayout(
                    MainLayoutBuilder(
                        context,
                        target as IObservableData<*>,
                        observedData,
                        communicationReference,
                        enrollAdapter,
                        firstHandler,
                        accessToken,
                        secondHandler,
                        viewFactory
                    )
                )
            }
            else -> {
                // Reads the current chat list once here to seed the binding before any change
                // arrives.
                val content = observedData.get().buildChatList()
                val binding = ObservableData(content)

                // Binder type 1 recomputes buildChatList on each MainState change and sets the
                // result into the binding, so the list follows the state.
                observedData.onChange(ObservableDataBinder(binding, 1))

                // The list reads the binding as a List<Any>, so buildChatList must yield a list.
                // NasaLoginLauncher receives the state and the handlers as the item renderers.
                val chatRecyclerView: View = context.verticalListView(
                    binding as IReadOnlyObservableData<List<Any>>,
                    ViewConfigurator(15),
                    itemRenderers = NasaLoginLauncher(
                        observedData,
                        context,
                        communicationReference,
                        enrollAdapter,
                        firstHandler,
                        accessToken,
                        secondHandler,
                        viewFactory
                    )
                )

                // Gives the list a known id, so it can be looked up by
                // R.id.main_content_recycler_view.
                chatRecyclerView.id = R.id.main_content_recycler_view

                (chatRecyclerView as ViewGroup).clipToPadding = false
                // With the list not clipping to padding, 64 dp of bottom padding lets the last
                // rows scroll clear of the bottom edge. That is 128 px at density 2.0.
                val bottomPadding = context.dip(64)
                chatRecyclerView.setPadding(Bounds(bottom = bottomPadding))

                chatRecyclerView
            }
        }
    }

}

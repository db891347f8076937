/*
 * Builds the main content into a DeclarativeLinearLayout. It sets the content id, turns on
 * animated layout changes and adds two frame layouts. The first frame is set up by ViewInitializer
 * from the writable data. The second is given a DeclarativeViewBuilder that holds a list-variant
 * MainScreenBuilder and a binding. That binding starts as MainScreenMapper.contentStateOf of the
 * current MainState and is kept in step by an ObservableDataBinder of type 0 registered on the
 * read-only data.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.animation.LayoutTransition
import android.content.Context
import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder
import com.cydalia.mep.p2p.components.views.ViewInitializer
import com.cydalia.mep.p2p.feature.communication.CommunicationActionReference
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.MainScreenMapper
import com.cydalia.mep.p2p.feature.main.MainState
import com.cydalia.mep.p2p.feature.main.MainViewFactory
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import fi.cydalia.mep.p2p.R

class MainLayoutBuilder : (DeclarativeLinearLayout) -> Unit {
    private val context: Context
    private val writableData: IObservableData<*>
    private val readonlyData: IReadOnlyObservableData<MainState>
    private val communicationReference: CommunicationActionReference
    private val enrollAdapter: EnrollFunctionAdapter
    private val firstHandler: MainEventHandler
    /**
     * Nullable, and passed unchanged into the MainScreenBuilder below.
     */
    private val accessToken: AccessToken?
    private val secondHandler: MainEventHandler
    private val viewFactory: MainViewFactory

    constructor(
        ctx: Context,
        writableContent: IObservableData<*>,
        content: IReadOnlyObservableData<MainState>,
        communicationReference: CommunicationActionReference,
        enrollAdapter: EnrollFunctionAdapter,
        firstHandler: MainEventHandler,
        accessToken: AccessToken?,
        secondHandler: MainEventHandler,
        viewFactory: MainViewFactory
    ) {
        this.context = ctx
        this.writableData = writableContent
        this.readonlyData = content
        this.communicationReference = communicationReference
        this.enrollAdapter = enrollAdapter
        this.firstHandler = firstHandler
        this.accessToken = accessToken
        this.secondHandler = secondHandler
        this.viewFactory = viewFactory
    }

    override fun invoke(target: DeclarativeLinearLayout) {
        with(target) {
            id = R.id.content_view
            // A new LayoutTransition animates children as they are added, removed or change
            // visibility.
            layoutTransition = LayoutTransition()
            layoutParams(
                context.frameLayout(ViewInitializer(context, writableData)),
                ViewConfigurator(13)
            )
            // Seeds the binding with the mapped current state, so the content frame has a value
            // before any change arrives.
            val contentStateOf = MainScreenMapper.contentStateOf(readonlyData.get())
            val binding = ObservableData(contentStateOf)

            // Binder type 0 reruns contentStateOf on each new MainState and sets the result with
            // the flag true. The binding therefore holds the mapped form of readonlyData's latest
            // value.
            readonlyData.onChange(ObservableDataBinder(binding as ObservableData<Any?>, 0))

            // This constructor selects variant 1 of MainScreenBuilder, which builds the chat list,
            // and passes this layout as its target.
            val contentBuilder = MainScreenBuilder(
                readonlyData,
                context,
                communicationReference,
                enrollAdapter,
                firstHandler,
                accessToken,
                secondHandler,
                viewFactory,
                target
            )
            // Added after the first frame, so it is the second child in the layout.
            layoutParams(
                context.frameLayout(DeclarativeViewBuilder(contentBuilder, context, binding, 11)),
                ViewConfigurator(14)
            )
        }

    }

}

/*
 * Builds the conversation screen from one function class. The kind, fixed at construction, picks
 * the branch of invoke, and the argument is cast to what that branch expects, so a wrong pairing
 * throws ClassCastException. Kinds nest: 6 lays out the progress bar, using 7 for the bar and the
 * else branch for its params. It also lays out the transaction list, with item renderers from 0,
 * and the action button row from 1, whose buttons take params from 2. Kind 0 registers 3 for
 * entries and 4 for date separators. Kind 5 is the state change that starts loading.
 */
package com.cydalia.mep.p2p.feature.communication

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.cydalia.mep.p2p.components.views.DataBinder as DataForwarder
import com.cydalia.mep.p2p.components.views.ViewConfigurator as ButtonBuilder
import com.cydalia.mep.p2p.feature.about_app.Callbacks
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.indeterminateHorizontalProgressBar
import com.cydalia.mep.ui.components.list.Renderer
import com.cydalia.mep.ui.components.list.verticalListView
import com.cydalia.mep.ui.components.margin
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.visibility_
import org.threeten.bp.LocalDate

@Suppress("UNCHECKED_CAST")
class CommunicationUi(val activity: ActivityCommunication, val kind: Int) : (Any) -> Any {
    /**
     * Returns a View for kinds 3 and 4 and a new CommunicationState for kind 5; every other kind
     * only configures its argument and returns Unit.
     */
    override fun invoke(p1: Any): Any {
        return when(kind){
            0 ->{
                // list item renderers
                val renderer = p1 as Renderer<Any>
                // The list mixes entries and dates; each item is drawn by the builder registered
                // for its class.
                renderer.itemView(CommunicationEntry::class,
                        CommunicationUi(activity, 3) as (IReadOnlyObservableData<CommunicationEntry>) -> View)
                renderer.itemView(LocalDate::class,
                        CommunicationUi(activity, 4) as (IReadOnlyObservableData<LocalDate>) -> View)
                Unit
            }
            1 ->{
                // row of chat action buttons
                val layout = p1 as DeclarativeLinearLayout
                layout.setGravity(Gravity.CENTER)
                layout.padding = Bounds(activity.dip(48), activity.dip(8))
                layout.setGravity(Gravity.CENTER_HORIZONTAL)
                // Adds one button for each ChatAction in the list, and kind 2 lays out each of
                // them.
                for (action in org.altbeacon.beacon.service.i.h(activity.chat) as List<ChatAction>) {
                    layout.layoutParams(activity.button(ButtonBuilder(action, 1, activity)),
                            CommunicationUi(activity, 2) as LinearLayout.LayoutParams.() -> Unit)
                }
                Unit
            }
            2 ->{
                // action button layout
                val params = p1 as LinearLayout.LayoutParams
                params.width = activity.dip(131)
                params.height = activity.dip(37)
                // Buttons share the row evenly: with three actions, each button's weight is 1/3.
                params.weight = 1.0f / (org.altbeacon.beacon.service.i.h(activity.chat) as List<ChatAction>).size
                params.margin = Bounds(activity.dip(8), activity.dip(8), activity.dip(5), activity.dip(20))
                Unit
            }
            3 ->{
                // list entry view
                val entry = p1 as IReadOnlyObservableData<CommunicationEntry>
                // Each entry view gets its own adapter, which routes that entry's item actions to
                // the activity's entryOpener.
                val onAction = CommunicationActionReference(0, activity.entryOpener)
                activity.verticalLayout(CommunicationLayoutBuilder(entry, activity, onAction, 1))
            }
            4 ->{
                // separator view
                val separator = p1 as IReadOnlyObservableData<LocalDate>
                activity.textView(TextBuilder(separator, activity, 1))
            }
            5 ->{
                // request loading for the chat's contact
                val state = p1 as CommunicationState
                val phoneNumber = activity.chat.contact.phoneNumber
                // copy keeps the rest of the state and only sets action to a LoadRequest for the
                // contact's phone number; onCreate commits this.
                state.copy(action = LoadRequest(phoneNumber))
            }
            6 ->{
                // content: progress indicator, list and action buttons
                val layout = p1 as DeclarativeLinearLayout
                layout.layoutParams(
                        activity.indeterminateHorizontalProgressBar(CommunicationUi(activity, 7) as ProgressBar.() -> Unit),
                        CommunicationUi(activity, 8) as LinearLayout.LayoutParams.() -> Unit)
                val stateObservable = activity.observe(activity.model)
                // The list is seeded from the current transactions and then updated from later
                // state changes through the forwarder.
                val items = ObservableData(communicationItems(stateObservable.get().content.transactions))
                stateObservable.onChange(DataForwarder(items, 8))
                layout.layoutParams(
                        activity.verticalListView(items, Callbacks(7),
                                bottomToTop = true,
                                reachedTheEnd = CommunicationViewFactory(activity, 0),
                                itemRenderers = CommunicationUi(activity, 0) as Renderer<Any>.() -> Unit),
                        Callbacks(3))
                layout.layoutParams(
                        activity.horizontalLayout(CommunicationUi(activity, 1) as DeclarativeLinearLayout.() -> Unit),
                        Callbacks(4))
                Unit
            }
            7 ->{
                // progress indicator shown only while loading
                val bar = p1 as ProgressBar
                val stateObservable = activity.observe(activity.model)
                val visibility = ObservableData(
                        if (stateObservable.get().state != ScreenMode.LOADING) View.INVISIBLE else View.VISIBLE)
                stateObservable.onChange(DataForwarder(visibility, 9))
                bar.visibility_ = visibility
                Unit
            }
            else ->{
                // progress indicator layout
                val params = p1 as LinearLayout.LayoutParams
                // Makes the progress indicator a full-width strip 4dp high.
                params.width = LinearLayout.LayoutParams.MATCH_PARENT
                params.height = activity.dip(4)
                Unit
            }
        }
    }

}

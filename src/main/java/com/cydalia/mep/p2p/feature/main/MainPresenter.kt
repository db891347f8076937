/*
 * Drives the main chat screen. Lifecycle callbacks and event-bus events start chat loads, and
 * their results are dispatched as actions into an ActionBasedStore that holds the MainState.
 * loadChats marks the store LOADING, then subscribes both to the chat list from chatRepository and
 * to a separate news call. MainPresenterCallback turns each result or error into a store action, a
 * reload or a navigation. Every subscription goes into one CompositeDisposable that only onDestroy
 * clears, and onResume decides from rateState's count and settings whether to show the rating
 * dialog.
 */
package com.cydalia.mep.p2p.feature.main

import android.app.Activity
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.zxing.oned.rss.expanded.decoders.l
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.components.ViewBindingDispatcher as StoreFunction
import com.cydalia.mep.p2p.feature.ErrorFallback
import com.cydalia.mep.p2p.model.event.FeedbackEvent
import com.cydalia.mep.p2p.model.event.NotificationReceivedEvent
import com.cydalia.mep.p2p.model.event.PaymentSentEvent
import com.cydalia.mep.p2p.network.ApiCallFunction
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.utils.android.CancelAction
import com.cydalia.mep.p2p.utils.android.OkAction
import com.cydalia.mep.ui.components.view_model.ActionBasedStore

import fi.cydalia.mep.p2p.R

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class MainPresenter(
    val chatRepository: l,
    val apiService: ApiServices,
    val rateState: MainEventSubscriber,
    val eventBus: EventBus,
    val sessionHelper: Navigator,
    val analytics: TealiumTracker
) : LifecycleObserver {

    /**
     * The initial state has no selected chats, null chats, no loading or failure flag and no news.
     * StoreFunction 4 is cast to the reducer from a state and an action to a new state.
     * StoreFunction 5 is cast to the mapper from a state and a Throwable to an action.
     */
    @Suppress("UNCHECKED_CAST")
    val store = ActionBasedStore(MainState(emptySet(), null, false, false, null),
        StoreFunction(4) as (MainState, UiState) -> MainState, StoreFunction(5) as (MainState, Throwable) -> UiState)
    val state = store.state
    /**
     * Holds every subscription made here. onStop leaves them running; only onDestroy clears them.
     */
    val disposables = CompositeDisposable()

    fun loadChats() {
        // Dispatched before either request is subscribed, so it precedes any result action even
        // when a Single emits at once.
        store.dispatch(EmptyState.LOADING)
        observeChats(chatRepository.m())
        // The news request is independent of the chat load. onErrorReturn replaces a failure with
        // the value ErrorFallback(2) returns, so the failure does not reach the subscriber as an
        // error.
        val news = apiService.client.call(ApiCallFunction(apiService, 10))
            .onErrorReturn(ErrorFallback(2))
        // Each value goes to callback case 2, which casts it to NewsItem and dispatches
        // OpenNewsAction.
        val disposable = news.subscribe(LambdaConsumer(MainPresenterCallback(this, 2), 20))
        disposables.add(disposable)
    }

    fun observeChats(single: Single<List<Chat>>) {
        // Success goes to callback case 5, the default branch that dispatches ChatsLoadedAction.
        // An error goes to case 0, which either starts login or dispatches FAILED.
        val disposable = single.subscribe(
            LambdaConsumer(MainPresenterCallback(this, 5), 17),
            LambdaConsumer(MainPresenterCallback(this, 0), 18)
        )
        disposables.add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        store.onCreate()
        //Chat count.
        val disposable = store.state.onChange(MainPresenterCallback(this, 4))
        disposables.add(disposable)
        val settings = rateState.settings
        // rateState listens on its bus only while OK has not been pressed on the rating dialog.
        // onDestroy unregisters it either way.
        if (!settings.isOkClickedOnRateDialog) {
            rateState.eventBus.register(rateState)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        store.onDestroy()
        // Disposes pending loads and the state subscription, so their callbacks stop reaching the
        // store after destruction.
        disposables.clear()
        rateState.eventBus.unregister(rateState)
    }

    /**
     * BACKGROUND mode never runs these handlers on the main thread, so loadChats and its LOADING
     * dispatch happen off it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMainDataRefreshNeededEvent(event: PaymentSentEvent) {
        loadChats()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPeerTransactionsReadEvent(event: FeedbackEvent) {
        loadChats()
    }

    //Load chats when push notification received.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPushReceivedEvent(event: NotificationReceivedEvent) {
        loadChats()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val settings = rateState.settings
        // The rating dialog is shown at most once every 120 days.
        if (!settings.isOkClickedOnRateDialog && rateState.paymentEventCount >= 3 && rateState.isRatingEligible) {
            val lastPrompt = Instant.ofEpochMilli(settings.lastRateDialogPromptTimestamp)
            // until() truncates to whole days. A prompt 119 days and 23 hours ago gives 119, so
            // the dialog waits about one more hour.
            if (lastPrompt.until(Instant.now(), ChronoUnit.DAYS) >= 120L) {
                val dialogParams = rateState.ratingDialogParams
                // ratingDialogParams supplies the activity used as context, plus the OK and cancel
                // actions passed to b.h along with the title, the message and true.
                val context: Context = dialogParams.b_2 as Activity
                val title = context.getString(R.string.dialog_rate_title)
                no.nordicsemi.android.support.v18.scanner.b.h(
                    context,
                    title,
                    context.getString(R.string.dialog_rate_message),
                    true,
                    dialogParams.f as OkAction,
                    dialogParams.j_2 as CancelAction
                ).show()
                // Saved after show() whatever the user picks, so the 120-day wait restarts from
                // this prompt.
                settings.lastRateDialogPromptTimestamp = Instant.now().toEpochMilli()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The presenter is registered only between start and stop, so events posted while stopped
        // cause no reload. The loadChats here catches up on return.
        eventBus.register(this)
        loadChats()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventBus.unregister(this)
    }

    /** The API under the name the main screen's actions use. */
    val api: ApiServices get() = apiService

    fun refresh() = loadChats()

    /**
     * MainState.buildChatList later marks a chat selected when selectedChats contains its phone
     * number.
     */
    fun setChatSelection(chat: Chat, selected: Boolean) = store.dispatch(ChatSelectedAction(chat, selected))

    /** The news item was marked as seen: the main data is loaded again without it. */
    fun onNewsStatusUpdated(result: Any?) = MainPresenterCallback(this, 1)(result)

    /** A hidden chat leaves the list and the selection. */
    fun onChatDeleted(phoneNumber: String) = store.dispatch(TextState(phoneNumber))

    /** The chats loaded again, as the delete of the selected chats ends with. */
    fun reloadChats(): Single<List<Chat>> = chatRepository.m()

    /** Runs the chain; its chats reach the store, its failure the error state. */
    fun execute(single: Single<List<Chat>>) = observeChats(single)
}

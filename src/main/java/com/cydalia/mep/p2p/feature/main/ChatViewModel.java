/*
 * Keeps the screen state in an ActionBasedStore that starts from a ChatState and is driven by
 * CHAT_REDUCER and CHAT_MIDDLEWARE. refresh dispatches a loading action and then subscribes to two
 * Singles whose results reach ChatViewModelCallback instances. This object is registered on the
 * EventBus only between ON_START and ON_STOP, so the three background events trigger refresh only
 * while the screen is started. ON_RESUME may show a rating dialog, and ON_DESTROY tears down the
 * store, every subscription and the session manager's bus registration.
 */
package com.cydalia.mep.p2p.feature.main;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cydalia.mep.npay.nasa.ConsumerWrapper;
import com.cydalia.mep.p2p.Analytics;
import com.cydalia.mep.p2p.RemoteConfig;
import com.cydalia.mep.p2p.components.StoreHandlers;
import com.cydalia.mep.p2p.feature.FallbackFunction;
import com.cydalia.mep.p2p.model.event.MainDataRefreshNeededEvent;
import com.cydalia.mep.p2p.model.event.PeerTransactionsReadEvent;
import com.cydalia.mep.p2p.model.event.PushReceivedEvent;
import com.cydalia.mep.p2p.network.NetworkCall;
import com.cydalia.mep.p2p.network.NetworkService;
import com.cydalia.mep.p2p.service.AppPreferences;
import com.cydalia.mep.p2p.utils.android.DialogAction;
import com.cydalia.mep.p2p.utils.android.DialogListener;
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData;
import com.cydalia.mep.ui.components.view_model.ActionBasedStore;

import fi.cydalia.mep.p2p.R;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

public final class ChatViewModel implements LifecycleObserver {
    public final com.google.firebase.installations.remote.b installationClient;
    public final NetworkService userRepository;
    public final RatingPromptManager sessionManager;
    public final EventBus eventBus;
    public final RemoteConfig remoteConfig;
    public final Analytics analytics;
    public final ActionBasedStore store;
    public final IReadOnlyObservableData state;
    /**
     * Collects every Rx subscription made here; cleared only in onDestroy.
     */
    public final CompositeDisposable disposables;

    public ChatViewModel(com.google.firebase.installations.remote.b installationClient, NetworkService userRepository,
                         RatingPromptManager sessionManager, EventBus eventBus, RemoteConfig remoteConfig,
                         Analytics analytics) {
        this.installationClient = installationClient;
        this.userRepository = userRepository;
        this.sessionManager = sessionManager;
        this.eventBus = eventBus;
        this.remoteConfig = remoteConfig;
        this.analytics = analytics;
        this.store = new ActionBasedStore<>(new ChatState(kotlin.collections.r.b, null, false, false, null),
                StoreHandlers.CHAT_REDUCER, StoreHandlers.CHAT_MIDDLEWARE);
        // Read once, so the state field and later getState calls are expected to refer to the same
        // observable.
        this.state = store.getState();
        this.disposables = new CompositeDisposable();
    }

    public final void refresh() {
        // Dispatched before either request starts, so the state reflects loading until the
        // callbacks below deliver results.
        store.dispatch(LoadingAction.INSTANCE);

        observeResult(installationClient.m());

        NetworkService userRepository = this.userRepository;
        NetworkCall call = new NetworkCall(userRepository, 6);
        // onErrorReturn turns a failed call into a fallback value, so the subscribe below
        // registers only a success consumer.
        Single recipients = userRepository.requestExecutor.execute(call).onErrorReturn(new FallbackFunction(2));
        // Every refresh adds new subscriptions, and they stay in disposables until onDestroy
        // clears them.
        disposables.add(recipients.subscribe(new ConsumerWrapper(new ChatViewModelCallback(this, 5), 21)));
    }

    /**
     * Success goes to callback variant 3 and errors to variant 4; the subscription is kept in
     * disposables so onDestroy cancels it.
     */
    public final void observeResult(Single observable) {
        disposables.add(observable.subscribe(
                new ConsumerWrapper(new ChatViewModelCallback(this, 3), 19),
                new ConsumerWrapper(new ChatViewModelCallback(this, 4), 20)));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        // The store is started before its state is observed, so the listener below sees the store
        // only after its own setup.
        store.onCreate();
        disposables.add(store.getState().onChange(new ChatViewModelCallback(this, 2)));

        AppPreferences preferences = this.sessionManager.preferences;
        kotlin.reflect.g property = AppPreferences.DELEGATED_PROPERTIES[9];
        // When the preference at index 9 is false, the session manager listens on the bus until
        // onDestroy unregisters it.
        if (!(Boolean) preferences.showedSignupDialog.c(property)) {
            this.sessionManager.eventBus.register(this.sessionManager);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // Paired with the unregister in onStop, so the @Subscribe handlers run only while the
        // screen is started.
        eventBus.register(this);
        refresh();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        RatingPromptManager sessionManager = this.sessionManager;
        AppPreferences preferences = sessionManager.preferences;
        kotlin.reflect.g[] properties = AppPreferences.DELEGATED_PROPERTIES;
        // All three conditions must hold: the flag is false, the launch count is at least 3, and
        // rating is enabled.
        if (!(Boolean) preferences.showedSignupDialog.c(properties[9])
                && sessionManager.launchCount >= 3 && sessionManager.ratingEnabled) {
            androidx.biometric.u lastRatingPromptAt = preferences.lastRatingPromptAt;
            // Epoch milliseconds stored at preference index 10.
            long lastShownMillis = ((Number) lastRatingPromptAt.c(properties[10])).longValue();
            Instant lastShown = Instant.ofEpochMilli(lastShownMillis);
            Instant now = Instant.now();
            // The rating dialog is shown again only after 120 days
            if (lastShown.until(now, ChronoUnit.DAYS) >= 120L) {
                androidx.work.impl.constraints.trackers.h dialogHost = sessionManager.dialogHost;
                Context activity = (Activity) dialogHost.b;
                String title = activity.getString(R.string.dialog_rate_title);
                okio.s.d(activity, title, ((Activity) dialogHost.b).getString(R.string.dialog_rate_message), true,
                        (DialogAction) dialogHost.f, (DialogListener) dialogHost.j).show();
                long shownAt = Instant.now().toEpochMilli();
                // Stored after the dialog is shown, so the next prompt waits another 120 days
                // counted from now.
                lastRatingPromptAt.f(properties[10], shownAt);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        eventBus.unregister(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        this.store.onDestroy();
        disposables.clear();
        this.sessionManager.eventBus.unregister(this.sessionManager);
    }

    /**
     * BACKGROUND delivery means refresh, and its store dispatch, run off the posting thread when
     * the event is posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onMainDataRefreshNeededEvent(MainDataRefreshNeededEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onPushReceivedEvent(PushReceivedEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onPeerTransactionsReadEvent(PeerTransactionsReadEvent event) {
        refresh();
    }
}

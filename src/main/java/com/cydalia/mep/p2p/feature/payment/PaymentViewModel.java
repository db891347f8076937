/*
 * Holds the payment flow's PaymentInfo state, and renders it through a renderer built on the same
 * observable. applyChange applies a change function to the current state. It then passes the
 * result through a fixed sequence of fourteen asynchronous steps, one per PaymentStep. Each step
 * wraps a StepFunction built from this model, the step and its own change function. The final
 * outcome goes to PaymentCallback 5 on success or 6 on error. ON_CREATE starts the first run, and
 * ON_DESTROY cancels whatever is still pending.
 */
package com.cydalia.mep.p2p.feature.payment;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cydalia.mep.p2p.components.views.StepFunction;
import com.cydalia.mep.p2p.service.UserManager;
import com.cydalia.mep.ui.components.binding.ObservableData;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function1;

public final class PaymentViewModel implements LifecycleObserver {
    public final PaymentHandler paymentHandler;
    public final com.google.android.material.navigation.j navigationHandler;
    public final Context context;
    public final UserManager userManager;
    public final ObservableData<PaymentInfo> state;
    public final ObservableData<PaymentInfo> stateView;
    public final androidx.fragment.app.f renderer;
    public final CompositeDisposable disposables;

    public PaymentViewModel(PaymentHandler paymentHandler, com.google.android.material.navigation.j navigationHandler,
                            Context context, UserManager userManager) {
        this.paymentHandler = paymentHandler;
        this.navigationHandler = navigationHandler;
        this.context = context;
        this.userManager = userManager;
        // Every field is passed as null, 0 or false, so the flow begins with no data filled in.
        PaymentInfo initialState = new PaymentInfo(null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, false, null, false, null, 2097151);
        this.state = new ObservableData<>(initialState);
        this.stateView = state;
        // Built on stateView, which is the same object as state, so the renderer sees every update
        // made through state.
        this.renderer = new androidx.fragment.app.f(this.stateView);
        this.disposables = new CompositeDisposable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        // The first pass through the whole step chain happens at creation.
        applyChange(new PaymentCallback(this, 17));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        disposables.clear();
    }

    // Runs the changed payment info through every step of the payment flow in order
    public final void applyChange(Function1 change) {
        // Single.just evaluates its argument immediately, so the change runs on the calling thread
        // before anything subscribes.
        Single initial = Single.just(change.invoke(stateView.get()));
        // The innermost call, ENTER_ID, runs first and the outermost, DONE, runs last. Each step
        // starts only after the previous one emits, and an error ends the chain: if
        // VALIDATE_RECIPIENT fails, SELECT_ACCOUNT through DONE never run and PaymentCallback 6
        // receives the error.
        Single commit =
                chainStep(chainStep(chainStep(chainStep(chainStep(chainStep(chainStep(chainStep(chainStep(chainStep(chainStep(chainStep(chainStep(chainStep(initial
                        , this, PaymentStep.ENTER_ID, new PaymentCallback(this, 7))
                        , this, PaymentStep.FETCH_EXTRA_SERVER_DATA, new PaymentCallback(this, 8))
                        , this, PaymentStep.FETCH_PROFILE_DATA, new PaymentCallback(this, 9))
                        , this, PaymentStep.ENTER_SENDER, new PaymentCallback(this, 10))
                        , this, PaymentStep.VALIDATE_RECIPIENT, new PaymentCallback(this, 12))
                        , this, PaymentStep.VALIDATE_BANK_ACCOUNT, new PaymentCallback(this, 13))
                        , this, PaymentStep.SELECT_ACCOUNT, PaymentFunctions.SELECT_ACCOUNT)
                        , this, PaymentStep.CHECKING_FIRST_TIME_CHATTING, new PaymentCallback(this, 14))
                        , this, PaymentStep.ENTER_DETAILS, new PaymentCallback(this, 15))
                        , this, PaymentStep.PERFORM_OPERATION, new PaymentCallback(this, 0))
                        , this, PaymentStep.SIGNING_IN_PROGRESS, new PaymentCallback(this, 1))
                        , this, PaymentStep.POOLING_SIGNING_STATUS, new PaymentCallback(this, 2))
                        , this, PaymentStep.PSD2_SIGNING_IN_PROGRESS, new PaymentCallback(this, 3))
                        , this, PaymentStep.DONE, new PaymentCallback(this, 4));

        // Each applyChange adds a subscription without cancelling earlier ones; all stay pending
        // until onDestroy clears them.
        disposables.add(commit.subscribe(new PaymentConsumerWrapper(new PaymentCallback(this, 5), 3),
                new PaymentConsumerWrapper(new PaymentCallback(this, 6), 4)));
    }

    /**
     * Only builds a new Single by flat-mapping the previous one through a StepFunction; nothing
     * runs until the subscribe in applyChange.
     */
    public static final Single chainStep(
            Single single, PaymentViewModel model,
            PaymentStep step, Function1 change) {
        StepFunction stepFunction = new StepFunction(model, step, change, 8);
        return single.flatMap(new PaymentFunctionWrapper(stepFunction, 0));
    }
}

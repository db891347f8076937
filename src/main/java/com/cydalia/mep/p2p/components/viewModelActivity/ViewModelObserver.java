/*
 * Follows one shared ObservableViewModel for one activity's lifetime. onCreate subscribes to the
 * model's stateView and keeps the subscription, and onDestroy disposes it. In between,
 * dispatchPending can be called to replace the model's running job with the step the model's
 * service derives from the current state. The fields model, stateMachine and holder all point at
 * the same object.
 */
package com.cydalia.mep.p2p.components.viewModelActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cydalia.mep.npay.nasa.DispatchingLambda;
import com.cydalia.mep.ui.components.binding.ObservableData;

import io.reactivex.disposables.Disposable;

import kotlinx.coroutines.Job;

public final class ViewModelObserver implements LifecycleObserver {
    /**
     * Null before onCreate and after onDestroy; holds the stateView subscription in between.
     */
    public Disposable disposable;
    public final ObservableViewModel model;
    /** The names the login and enrolment jobs reach the model under. */
    public final ObservableViewModel stateMachine;
    public final ObservableViewModel holder;
    public final ObservableData stateData;
    public final ObservableData state;

    public ViewModelObserver(ObservableViewModel model) {
        this.model = model;
        this.stateMachine = model;
        this.holder = model;
        // Seeded with the stateView value read at construction, before any subscription exists.
        stateData = new ObservableData<>(model.stateView.get());
        state = stateData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        ObservableViewModel model = this.model;
        DispatchingLambda dispatchingLambda = new DispatchingLambda(4, this);
        this.disposable = model.stateView.onChange(dispatchingLambda);
    }

    // Cancels the running job and launches the next step, if the service yields one.
    public final synchronized boolean dispatchPending() {
        ObservableViewModel model = this.model;
        Job job = model.job;
        if (job != null) {
            // The old job is cancelled before the service is asked, so even a false result leaves
            // the earlier job cancelled.
            job.cancel(null);
        }
        Object current = model.state.get();
        Object next = model.model.fetch(current);
        boolean dispatched;
        if (next == null) {
            dispatched = false;
        } else {
            model.launchBlock(new ConstantFunction(0, next));
            dispatched = true;
        }
        return dispatched;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        Disposable disposable2 = this.disposable;
        if (disposable2 != null) {
            disposable2.dispose();
        }
        this.disposable = null;
    }
}

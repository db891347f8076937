/*
 * Holds a value taken from dependencies.source and keeps it subscribed to that source between
 * ON_CREATE and ON_DESTROY. The subscription goes through a DispatchingLambda bound to this
 * instance. emitPending cancels any job the StateHolder holds, runs its transformer on the current
 * value and posts the result. observableView is the same object as observable.
 */
package com.cydalia.mep.p2p.components.viewModelActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cydalia.mep.npay.nasa.DispatchingLambda;
import com.cydalia.mep.ui.components.binding.ObservableData;

import io.reactivex.disposables.Disposable;

import kotlinx.coroutines.Job;

public final class LifecycleAwareViewModel<T> implements LifecycleObserver {
    /**
     * Null before ON_CREATE and after ON_DESTROY; onDestroy checks for null, so destroying without
     * a create does nothing.
     */
    public Disposable disposable;
    public final StateHolder dependencies;
    public final ObservableData<T> observable;
    public final ObservableData<T> observableView;

    public LifecycleAwareViewModel(StateHolder dependencies) {
        this.dependencies = dependencies;
        // Unchecked cast: the initial value is whatever source holds at construction time, before
        // any change is observed.
        this.observable = new ObservableData<>((T) this.dependencies.source.get());
        this.observableView = observable;
    }

    /**
     * Synchronized on this instance, so concurrent callers cannot interleave a cancel with another
     * caller's post; returns false and posts nothing when the transformer yields null.
     */
    public final synchronized boolean emitPending() {
        StateHolder dependencies = this.dependencies;
        Job job = dependencies.getJob();
        if (job != null) job.cancel(null);
        Object after = dependencies.transformer.apply(dependencies.current.get());
        if (after == null) return false;
        dependencies.post(new ConstantFunction(0, after));
        return true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        disposable = dependencies.source.onChange(new DispatchingLambda(4, this));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        Disposable disposable = this.disposable;
        if (disposable != null) disposable.dispose();
        // Clearing the field makes a repeated ON_DESTROY a no-op.
        this.disposable = null;
    }
}

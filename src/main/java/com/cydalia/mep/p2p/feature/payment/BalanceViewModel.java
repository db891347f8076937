/*
 * Keeps a Balance observable that starts EMPTY. Each ON_RESUME reloads it by chaining the user
 * lookup, two maps and a flatMap, with success and error routed to separate BalanceCallback
 * variants. The change listener is set once at ON_CREATE. Subscriptions are cleared on ON_PAUSE,
 * so a load still pending when the screen pauses is dropped, and the next resume starts a fresh
 * one.
 */
package com.cydalia.mep.p2p.feature.payment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cydalia.mep.npay.nasa.CallbackFunction;
import com.cydalia.mep.npay.nasa.FunctionWrapper;
import com.cydalia.mep.p2p.components.viewModelActivity.ActivityContext;
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsFunctions;
import com.cydalia.mep.p2p.network.NetworkService;
import com.cydalia.mep.p2p.service.UserManager;
import com.cydalia.mep.ui.components.binding.ObservableData;
import com.cydalia.mep.ui.components.view_model.ConsumerAdapter;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

public final class BalanceViewModel implements LifecycleObserver {
    public final NetworkService network;
    public final ActivityContext activityContext;
    public final ObservableData<Balance> balance;
    public final CompositeDisposable disposables;

    public BalanceViewModel(NetworkService network,
                            ActivityContext activityContext) {
        this.network = network;
        this.activityContext = activityContext;
        this.balance = new ObservableData<>(Balance.EMPTY);
        this.disposables = new CompositeDisposable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        // The handle returned by onChange is not added to disposables, so onPause does not remove
        // this listener.
        balance.onChange(new BalanceCallback(this, 3));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        loadBalance();
    }

    public final void loadBalance() {
        ActivityContext activityContext = this.activityContext;
        // The user is mapped to its accounts, then through a function bound to the activity
        // context, and finally flat-mapped by a BalanceCallback into the balance request.
        Single loadBalance = ((UserManager) activityContext.userManager).getUser()
                .map(new FunctionWrapper(MyDetailsFunctions.USER_ACCOUNTS, 19))
                .map(new FunctionWrapper(new CallbackFunction(25, activityContext), 20))
                .flatMap(new FunctionWrapper(new BalanceCallback(this, 0), 21));

        // Variant 1 receives the loaded value and variant 2 receives any error from any stage of
        // the chain.
        disposables.add(loadBalance.subscribe(new ConsumerAdapter(new BalanceCallback(this, 1), 1),
                new PaymentConsumerWrapper(new BalanceCallback(this, 2), 0)));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        // clear disposes the current subscriptions but leaves the container usable, so the add in
        // the next loadBalance still works.
        disposables.clear();
    }
}

/*
 * Exposes a UserProfile observable that starts as the "does not exist" profile. On every resume it
 * runs a callable bound to this instance through a Single. Success goes to a CallbackFunction
 * bound to this, and errors go to ErrorCallback.ON_USER_ERROR. Subscriptions are cleared only on
 * destroy.
 */
package com.cydalia.mep.p2p.feature.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cydalia.mep.npay.nasa.CallbackFunction;
import com.cydalia.mep.npay.nasa.ConsumerWrapper;
import com.cydalia.mep.p2p.feature.enroll.views.ErrorCallback;
import com.cydalia.mep.p2p.model.json.UserProfile;
import com.cydalia.mep.p2p.service.UserManager;
import com.cydalia.mep.ui.components.binding.ObservableData;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

public final class CurrentUserViewModel implements LifecycleObserver {
    public final UserManager userManager;
    public final CompositeDisposable disposables;
    public final ObservableData<UserProfile> userProfile;
    /**
     * Same object as userProfile, not a copy.
     */
    public final ObservableData<UserProfile> userProfileView;

    public CurrentUserViewModel(UserManager userManager) {
        this.userManager = userManager;
        this.disposables = new CompositeDisposable();
        this.userProfile = new ObservableData<>(UserProfile.Companion.getDoesNotExist());
        this.userProfileView = userProfile;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        // fromCallable defers the callable until subscribe, and with no scheduler it runs on the
        // subscribing thread, which is the one delivering ON_RESUME.
        Single result = Single.fromCallable(new com.google.firebase.crashlytics.internal.metadata.m(4, this));
        // Each resume adds another subscription; none are removed before onDestroy.
        disposables.add(result.subscribe(new ConsumerWrapper(new CallbackFunction(18, this), 22),
                new ConsumerWrapper(ErrorCallback.ON_USER_ERROR, 23)));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        disposables.clear();
    }
}

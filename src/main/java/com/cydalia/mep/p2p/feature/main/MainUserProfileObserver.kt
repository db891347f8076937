/*
 * Loads the repository's profile on each resume into one observable, which is exposed under two
 * names, and drops pending subscriptions on destroy.
 */
package com.cydalia.mep.p2p.feature.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.service.ProfileRepository
import com.cydalia.mep.ui.components.binding.ObservableData

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class MainUserProfileObserver(
    val userManager: ProfileRepository
) : LifecycleObserver {

    private val disposables = CompositeDisposable()

    /**
     * Starts as doesNotExist so readers see a value before the first resume.
     */
    private val _mobileNumber =
        ObservableData(UserProfile.doesNotExist)

    val userProfile: ObservableData<UserProfile>
        get() = _mobileNumber

    /** The same profile, under the name the main screen's views read it. */
    val userProfileView: ObservableData<UserProfile>
        get() = _mobileNumber

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Without subscribeOn the callable runs synchronously on the thread calling onResume, and
        // errors go to an empty consumer, which leaves the last value in place.
        disposables.add(Single.fromCallable {
            // RxJava 2 rejects a null result from fromCallable, hence the fallback.
            userManager.profile ?: UserProfile.doesNotExist
        }
            .subscribe(Consumer(_mobileNumber::set), Consumer { } ))
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // clear keeps the container usable, so a later resume can add to it again.
        disposables.clear()
    }
}

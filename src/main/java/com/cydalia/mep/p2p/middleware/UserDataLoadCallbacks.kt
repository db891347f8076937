package com.cydalia.mep.p2p.middleware

import android.app.Activity
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.npay.nasa.databinding.ModuleEventHandler
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.views.ErrorConsumer
import com.cydalia.mep.p2p.feature.payment.PaymentLambda
import com.cydalia.mep.p2p.middleware.base.DefaultActivityCallbacks
import com.cydalia.mep.p2p.service.ProfileRepository
import io.reactivex.disposables.CompositeDisposable

// Loads the cached user profile when an activity is resumed and opens a pending deep link.
class UserDataLoadCallbacks(
    private val dataBinding: ModuleEventHandler,
    private val navigator: Navigator,
    private val userManager: ProfileRepository
) : DefaultActivityCallbacks() {

    /**
     * Shared by all activities, so destroying any activity disposes pending loads started for the
     * others too.
     */
    private val disposables = CompositeDisposable()

    override fun onActivityResumed(activity: Activity) {
        if (!com.google.firebase.b.A(activity)) {
            return
        }
        // A new load runs on every resume. The error consumer keeps a failed load from reaching
        // the global Rx error handler.
        val disposable = userManager.getCachedProfile().subscribe({ userProfile ->
            // A deep link that arrived before login opens once the user is known.
            PaymentLambda(13, navigator)(userProfile)
        }, ErrorConsumer(ActionHandler(25), 1))
        disposables.add(disposable)
    }

    override fun onActivityDestroyed(activity: Activity) {
        disposables.clear()
    }
}

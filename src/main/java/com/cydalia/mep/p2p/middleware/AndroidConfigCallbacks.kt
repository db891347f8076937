/*
 * Fetches the Android configuration each time an activity resumes and passes the result, on the
 * main thread, to a ForceUpdateObserver for that activity; the request is cancelled when the
 * activity pauses.
 */
package com.cydalia.mep.p2p.middleware

import android.app.Activity
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.middleware.base.DefaultActivityCallbacks
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.service.AppSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AndroidConfigCallbacks(
        private val apiManager: ApiServices,
        val settingsManager: AppSettings,
        val navigator: Navigator
) : DefaultActivityCallbacks() {
    // We currently perform the app minimum version fetch on resume only.

    private var configDisposable: Disposable? = null

    override fun onActivityResumed(activity: Activity) {
        apiManager.configurationService
                .androidConf
                .doOnSubscribe { configDisposable = it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ForceUpdateObserver(this, activity))
    }

    override fun onActivityPaused(activity: Activity) {
        configDisposable?.dispose()
        configDisposable = null
    }

}

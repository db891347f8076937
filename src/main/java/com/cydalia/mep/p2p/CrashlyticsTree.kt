/*
 * A Timber tree that sends only ERROR-priority logs to Crashlytics, wrapping a bare message in a
 * RuntimeException and tagging each report with the exception text and device ID.
 */
package com.cydalia.mep.p2p

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydalia.mep.p2p.service.DeviceIdProvider

class CrashlyticsTree(val instanceIdSource: DeviceIdProvider) : timber.log.Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority != Log.ERROR) {
            return
        }

        val throwable = t ?: RuntimeException(message)

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("ExceptionString", throwable.toString())
        crashlytics.setCustomKey("AppInstanceId", instanceIdSource.deviceId)
        crashlytics.recordException(throwable)
    }
}

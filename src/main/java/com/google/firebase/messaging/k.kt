package com.google.firebase.messaging

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's own lifecycle dispatcher kept under this package name: it hands every activity
 * lifecycle callback to each of the callbacks it holds, in their order.
 */
class k(@JvmField val kind: Int, private val callbacks: List<Application.ActivityLifecycleCallbacks>) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        callbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }

    override fun onActivityStarted(activity: Activity) = callbacks.forEach { it.onActivityStarted(activity) }

    override fun onActivityResumed(activity: Activity) = callbacks.forEach { it.onActivityResumed(activity) }

    override fun onActivityPaused(activity: Activity) = callbacks.forEach { it.onActivityPaused(activity) }

    override fun onActivityStopped(activity: Activity) = callbacks.forEach { it.onActivityStopped(activity) }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }

    override fun onActivityDestroyed(activity: Activity) = callbacks.forEach { it.onActivityDestroyed(activity) }
}

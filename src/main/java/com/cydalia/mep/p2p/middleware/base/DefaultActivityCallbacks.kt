/*
 * Gives every ActivityLifecycleCallbacks method an empty body, so subclasses override only the
 * hooks they need; the started, save-instance-state and stopped hooks are final, so subclasses
 * cannot react to them.
 */
package com.cydalia.mep.p2p.middleware.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class DefaultActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override final fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override final fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override final fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}
}

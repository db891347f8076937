/*
 * Sets each created activity's title from its manifest label resource, and hands the
 * EventBusActivityCallbacks base a LanguageChangeSubscriber, which recreates the activity on a
 * P2pEvent.
 */
package com.cydalia.mep.p2p.middleware

import android.app.Activity
import android.os.Bundle
import com.cydalia.mep.p2p.middleware.base.EventBusActivityCallbacks

class ActivityTitleCallbacks: EventBusActivityCallbacks() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        activity.packageManager.getActivityInfo(activity.componentName, 0).let {
            // A labelRes of 0 means the activity has no label resource of its own, so its title is
            // left as it is.
            if (it.labelRes > 0) {
                activity.setTitle(it.labelRes)
            }
        }
    }

    override fun createSubscriber(activity: Activity) = LanguageChangeSubscriber(activity)
}

/*
 * Ties an EventBus subscriber to each activity's lifetime: on creation, the subclass's
 * createSubscriber result is stored for that activity and registered on the default bus, and on
 * destruction it is removed and unregistered.
 */
package com.cydalia.mep.p2p.middleware.base

import android.app.Activity
import android.os.Bundle
import org.greenrobot.eventbus.EventBus

abstract class EventBusActivityCallbacks : DefaultActivityCallbacks() {
    private val attachedByActivity = mutableMapOf<Activity, Any>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A null subscriber skips both the map entry and the registration, so destruction later
        // does nothing for that activity.
        val subscriber = createSubscriber(activity) ?: return
        attachedByActivity[activity] = subscriber

        EventBus.getDefault().register(subscriber)
    }

    final override fun onActivityDestroyed(activity: Activity) {
        attachedByActivity[activity]?.let { subscriber ->
            attachedByActivity.remove(activity)

            EventBus.getDefault().unregister(subscriber)
        }
    }

    abstract fun createSubscriber(activity: Activity): Any?
}

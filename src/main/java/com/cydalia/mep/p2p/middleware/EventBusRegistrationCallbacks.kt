/*
 * Registers every created activity with the default EventBus and unregisters it when destroyed, so
 * an activity's @Subscribe methods get events only while it exists.
 */
package com.cydalia.mep.p2p.middleware

import android.app.Activity
import android.os.Bundle
import com.cydalia.mep.p2p.middleware.base.DefaultActivityCallbacks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

// Hooks the EventBus registration to activities created throughout the application.

class EventBusRegistrationCallbacks : DefaultActivityCallbacks() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            EventBus.getDefault().register(activity)
        } catch (ex: EventBusException) {
            timber.log.Timber.d("Activity ${activity.javaClass.name} does not have event handlers")
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        try {
            EventBus.getDefault().unregister(activity)
        } catch (ex: EventBusException) {
            timber.log.Timber.d("Activity ${activity.javaClass.name} does not have event handlers")
        }
    }
}

package com.cydalia.mep.p2p.middleware

import android.app.Activity
import com.cydalia.mep.p2p.model.event.P2pEvent
import org.greenrobot.eventbus.Subscribe

// Recreates the activity when the language changes.
class LanguageChangeSubscriber(val activity: Activity) {

    @Subscribe
    fun onLanguageChangedEvent(event: P2pEvent) {
        // Every P2pEvent recreates the activity, reloading resources in the current language.
        activity.recreate()
    }
}

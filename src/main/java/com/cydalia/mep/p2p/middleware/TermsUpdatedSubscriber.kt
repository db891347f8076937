/*
 * Opens ActivityTermsUpdated in a new task, clearing any copy above it, whenever an EmptyEvent is
 * delivered on the main thread.
 */
package com.cydalia.mep.p2p.middleware

import android.content.Intent
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.feature.login.ActivityTermsUpdated
import com.cydalia.mep.p2p.model.event.EmptyEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TermsUpdatedSubscriber(private val launcher: Navigator) {

    /**
     * Because the subscription is sticky, an EmptyEvent posted with postSticky before this
     * subscriber registers is still delivered when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTermsUpdatedEvent(@Suppress("UNUSED_PARAMETER") event: EmptyEvent) {

        val intent = Intent(launcher.context, ActivityTermsUpdated::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        launcher.context.startActivity(intent)
    }
}

package com.cydalia.mep.p2p.middleware

import android.app.Activity
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.p2p.middleware.base.DefaultActivityCallbacks

class ForegroundTracker(
    val onForegroundChanged: ActionHandler
) : DefaultActivityCallbacks() {

    // Tracks when activities move between foreground and background. It considers only the number
    // of resumed and paused activities.

    var resumedCount = 0

    /**
     * Pausing decrements before notifying, so moving between two activities briefly reports false,
     * then true once the next one resumes.
     */
    override fun onActivityPaused(activity: Activity) {
        resumedCount--
        onForegroundChanged(resumedCount > 0)
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCount++
        onForegroundChanged(resumedCount > 0)
    }
}

package com.cydalia.mep.p2p.network

import android.content.Intent
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity
import com.cydalia.mep.p2p.network.auth.AuthError

/**
 * Both methods are used as doOnError callbacks, which run on the main thread.
 */
class NetworkErrorHandler(val analytics: TealiumTracker, val launcher: Navigator) {

    /**
     * A maintenance break replaces the task with the maintenance screen; other errors are left to
     * the subscriber.
     */
    fun handleMaintenanceError(error: Throwable) {
        if (error is MaintenanceBreakError) {
            val intent = Intent(launcher.context, MaintenanceBreakActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            launcher.context.startActivity(intent)
        }
    }

    /**
     * Besides the maintenance break, a session that cannot be used any more (not logged in, the
     * device token refused, a token too weak for the call) sends the user to log in again.
     */
    fun processAuthenticatedCallError(error: Throwable) {
        handleMaintenanceError(error)
        if (error is NotLoggedInException || error is AuthError || error is InsufficientTokenError) {
            Navigator.startLogin(launcher)
        }
    }
}

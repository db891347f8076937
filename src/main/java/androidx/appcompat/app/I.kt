package androidx.appcompat.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cydalia.mep.p2p.service.ScreenLockManager

/**
 * The app's own screen watcher kept under this package name: once the device screen goes off,
 * the app locks on its next resume.
 */
class I : BroadcastReceiver() {

    @JvmField
    var b: ScreenLockManager? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            // No last activity time means the lock is shown on the next resume.
            b?.lastActiveTime = null
        }
    }
}

package com.google.firebase.messaging

import android.app.Activity
import android.app.AlertDialog
import com.cydalia.mep.p2p.components.utils.AppSettingsClickListener
import com.cydalia.mep.p2p.components.utils.FinishAppClickListener
import fi.cydalia.mep.p2p.R
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.lang.ref.WeakReference

/**
 * The app's own dialog for a refused permission, kept under this package name. Either button
 * ends the flow with an error: the positive one asks again, or opens the app's system settings
 * when the system no longer asks (openSettings); the negative one closes the app.
 */
class q(private val openSettings: Boolean, private val activityRef: WeakReference<*>) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val activity = activityRef.get() as Activity?
        if (activity == null) {
            emitter.onError(androidx.concurrent.futures.b(6))
            return
        }
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setMessage(R.string.permissions_notifications)
                .setCancelable(false)
                .setPositiveButton(
                    if (openSettings) R.string.permissions_open_settings else R.string.permissions_grant,
                    AppSettingsClickListener(openSettings, activityRef, emitter)
                )
                .setNegativeButton(android.R.string.cancel, FinishAppClickListener(activityRef, emitter))
                .show()
        }
    }
}

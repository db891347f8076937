/*
 * Dialog button handler that ends a pending Completable with an error in both branches; when
 * openSettings is set it first opens this app's system details screen from the held activity.
 */
package com.cydalia.mep.p2p.components.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import io.reactivex.CompletableEmitter
import java.lang.ref.WeakReference

class AppSettingsClickListener(
        private val openSettings: Boolean,
        private val activityRef: WeakReference<*>,
        private val emitter: CompletableEmitter
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (openSettings) {
            val activity = activityRef.get()!! as Activity
            // The package-scheme URI built from the activity's own package name points the
            // settings screen at this app.
            val uri = Uri.fromParts("package", activity.packageName, null)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            emitter.onError(androidx.concurrent.futures.b(5))
        } else {
            emitter.onError(AppException())
        }
    }
}

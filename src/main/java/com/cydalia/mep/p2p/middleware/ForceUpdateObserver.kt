/*
 * Handles the configuration fetched by AndroidConfigCallbacks for one activity. A successful
 * result may show ForcedUpdateFragment as a dialog, and a MaintenanceBreakError opens
 * MaintenanceBreakActivity in a new task. Settings and the navigator are read through the owning
 * callbacks object.
 */
package com.cydalia.mep.p2p.middleware

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity
import com.cydalia.mep.p2p.feature.forceupdate.ForcedUpdateFragment
import com.cydalia.mep.p2p.model.json.AndroidConfiguration
import com.cydalia.mep.p2p.network.MaintenanceBreakError
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ForceUpdateObserver(
        val owner: AndroidConfigCallbacks,
        val activity: Activity
) : SingleObserver<AndroidConfiguration> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(conf: AndroidConfiguration) {
        // Show the update dialog when the minimum version exceeds 316 or the settings flag is set
        if (conf.clientMinimumVersion > 316 || owner.settingsManager.devDeprecatedVersion) {
            val fragmentManager = (activity as FragmentActivity).supportFragmentManager
            // No dialog is shown on a finishing activity, after state is saved (committing the
            // transaction then would throw), or when a fragment tagged "dialog" already exists, so
            // repeated resumes do not stack dialogs.
            if (activity.isFinishing || fragmentManager.isStateSaved
                    || fragmentManager.findFragmentByTag("dialog") != null) return
            ForcedUpdateFragment().show(
                    fragmentManager.beginTransaction(),
                    "dialog")
        }
    }

    override fun onError(e: Throwable) {
        // Checking the current activity keeps the maintenance screen from relaunching itself each
        // time it resumes.
        if (e is MaintenanceBreakError && activity !is MaintenanceBreakActivity) {
            val navigator = owner.navigator
            val intent = Intent(navigator.context, MaintenanceBreakActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK)
            navigator.context.startActivity(intent)
        }
    }
}

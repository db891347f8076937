/*
 * Acts as a one-argument callback for InitActivity, with its role fixed by initCallback: 0 adjusts
 * FrameLayout.LayoutParams, 1 routes a loaded UserProfile, and any other value handles a
 * Throwable. Each role casts data to its own type, so data of the wrong kind throws
 * ClassCastException.
 */
package com.cydalia.mep.p2p

import android.view.Gravity
import android.widget.FrameLayout
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.network.MaintenanceBreakError
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.asSquare
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.setMargin

class ActivityCallback(val activity: InitActivity, val initCallback: Int) :
    Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (initCallback) {
            0 -> {
                val params = data as FrameLayout.LayoutParams
                // The 60 and 54 below are passed through activity.dip before use.
                params.asSquare(activity.dip(60))
                params.gravity = Gravity.CENTER
                params.setMargin(Bounds(right = activity.dip(54)))
            }
            1 -> {
                val profile = data as UserProfile
                // Enrolled users go straight to main, and all others go to login.
                if (profile.isEnrolled) {
                    activity.launcher.openMain()
                } else {
                    Navigator.startLogin(activity.launcher)
                }
            }
            else -> {
                val error = data as Throwable
                // A MaintenanceBreakError is left alone here; any other error is tracked as
                // ActionHandler(8) and sends the user to login.
                if (error !is MaintenanceBreakError) {
                    activity.analytics.track(ActionHandler(8))
                    Navigator.startLogin(activity.launcher)
                }
            }
        }
    }
}

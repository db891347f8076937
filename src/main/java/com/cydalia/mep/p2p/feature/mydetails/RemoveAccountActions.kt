/*
 * Maps an action id to one step of the account-removal screen, so one class can serve as each
 * callback there. Id 0 tracks an event, opens login and finishes. Id 3 shows the generic error
 * with id 6 as its callback. Id 4 builds a layout whose action is id 5. Id 5 runs
 * RemoveAccountCoroutine. Any other id finishes the activity.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.google.firebase.crashlytics.internal.model.u0
import com.cydalia.mep.p2p.components.views.ViewConfigurator
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.urbanairship.util.c
import fi.cydalia.mep.p2p.R
import kotlinx.coroutines.launch

class RemoveAccountActions(
    private val activity: ActivityRemoveAccount,
    private val actionId: Int
) : () -> Any {

    /** Runs the action, as a slide-to-confirm control calls it. */
    fun perform() {
        invoke()
    }

    /**
     * The result type is Any because the branches return different values; perform discards it.
     */
    override fun invoke(): Any = when (actionId) {
        0 -> {
            activity.analytics.track(ViewInitializer(7))
            Navigator.startLogin(activity.launcher)
            activity.finish()
        }
        1 -> {
            c.r(activity)
        }
        2 -> {
            val color = activity.getColor(R.color.darkBlue)
            c.r(activity, bgColor = ObservableData(color))
        }
        3 -> {
            u0.m(activity, ObservableData(activity.getString(R.string.error_generic)), RemoveAccountActions(activity, 6))
        }
        4 -> {
            activity.verticalLayout(ViewConfigurator(activity, 21, RemoveAccountActions(activity, 5)))
        }
        5 -> {
            // The coroutine runs in the activity's own scope.
            activity.launch { RemoveAccountCoroutine(activity).invoke() }
            // Returning Unit keeps the Job from launch out of the result.
            Unit
        }
        else -> {
            activity.finish()
        }
    }
}

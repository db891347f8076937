/*
 * A single callable that stands for several actions on the change-phone-number screen, chosen by
 * kind: building views, tracking and going to login, sending the phone-number request, or closing
 * the screen. Instances nest: kind 2 passes a kind 6 action and kind 3 passes a kind 5 action into
 * the views they build, so those views later call back into this class with a different kind.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.google.firebase.crashlytics.internal.model.u0
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.views.ViewConfigurator
import com.cydalia.mep.p2p.feature.enroll.views.awaitSingle
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.network.ApiCallFunction
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.decorateWithScroll
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R
import kotlinx.coroutines.launch

class ChangePhoneNumberAction(private val activity: ActivityChangePhoneNumber, private val kind: Int): () -> Any {
    /** Runs the action, as a slide-to-confirm control calls it. */
    fun perform() {
        invoke()
    }

    override fun invoke(): Any {
        // Kinds 0 to 3 return whatever their builder returns. Kinds 4 and 5, and any other value,
        // return Unit.
        return when(kind) {
            0 -> com.urbanairship.util.c.r(activity, null, null, 3)
            1 -> com.urbanairship.util.c.r(activity, null, ObservableData(activity.getColor(R.color.darkBlue)), 1)
            2 -> u0.m(activity, ObservableData(activity.getString(R.string.error_generic)), ChangePhoneNumberAction(activity, 6))
            3 -> activity.verticalLayout(ViewConfigurator(activity, 18, ChangePhoneNumberAction(activity, 5))).decorateWithScroll()
            4 -> {
                activity.analytics.track(ViewInitializer(3))
                Navigator.startLogin(activity.launcher)
                // Finishing after starting login takes this screen off the back stack.
                activity.finish()
                Unit
            }
            5 -> {
                // Runs in a coroutine on the activity. state moves to PROCESSING, then to DONE on
                // success or to ERROR on any Throwable from the request.
                activity.launch {
                    activity.state.set(AuthService.PROCESSING)
                    try {
                        val api = activity.api
                        api.requestExecutor.execute(ApiCallFunction(api, 4)).awaitSingle()
                        activity.state.set(AuthService.DONE)
                    } catch (e: Throwable) {
                        activity.state.set(AuthService.ERROR)
                    }
                }
                Unit
            }
            else -> {
                activity.finish()
                Unit
            }
        }
    }
}

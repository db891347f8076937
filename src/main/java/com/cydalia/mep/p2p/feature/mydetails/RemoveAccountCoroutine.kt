/*
 * Removes the account through the authenticated API. It publishes PROCESSING before the call and
 * DONE or ERROR after it, so observers of activity.state see each stage.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils
import com.cydalia.mep.p2p.network.ApiCallFunction

class RemoveAccountCoroutine(private val activity: ActivityRemoveAccount) {
    suspend operator fun invoke() {
        activity.state.set(RemoveAccountState.PROCESSING)
        try {
            EnrollViewUtils.await(activity.api.authenticator.execute(ApiCallFunction(activity.api, 4)))
            activity.state.set(RemoveAccountState.DONE)
        } catch (t: Throwable) {
            activity.state.set(RemoveAccountState.ERROR)
        }
    }
}

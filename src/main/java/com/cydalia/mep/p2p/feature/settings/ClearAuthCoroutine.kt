/*
 * Nulls the authenticator's access token, then runs a request and suspends until its single result
 * arrives; any thrown error is swallowed, so callers never see a failure.
 */
package com.cydalia.mep.p2p.feature.settings

import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils
import com.cydalia.mep.p2p.feature.recipient.views.ViewConfigurator

internal object ClearAuthCoroutine {
    suspend fun run(activity: DevSettingsActivity) {
        activity.authenticator.accessToken = null
        try {
            val single = activity.apiClient.client.execute(ViewConfigurator<String, Any?>(15))
            EnrollViewUtils.awaitSingle(single)
        } catch (e: Throwable) {
            // A failed request is ignored
        }
    }
}

/*
 * Fetches a new access token through device binding and stores it. If the fetch or the save fails,
 * the stored token is cleared and the error is rethrown. Only after a successful save does the
 * terms-update check run.
 */
package com.cydalia.mep.p2p.network.auth

import android.content.Context
import com.cydalia.mep.p2p.P2PApp

class AccessTokenRefresher(
    private val tokenRefresher: DeviceBindingAuth,
    private val notifier: AuthHelpers,
    private val termsAndConditionsChecker: TermsUpdateChecker,
    private val store: AccessTokenManager
) {

    suspend fun refreshToken() {
        try {
            val token = tokenRefresher.fetchAccessToken()
            store.saveAccessToken(token)
            val context: Context = P2PApp.appContext
        } catch (error: Throwable) {
            store.accessToken = null
            val context: Context = P2PApp.appContext
            throw error
        }
        // Failures here are only logged, so a failed terms check never undoes a token that has
        // already been saved.
        try {
            termsAndConditionsChecker.checkTermsUpdate()
        } catch (e: Throwable) {
            timber.log.Timber.e(e, "Failed to update the profile on token refresh")
        }
    }
}

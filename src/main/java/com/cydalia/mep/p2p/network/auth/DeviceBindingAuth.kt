package com.cydalia.mep.p2p.network.auth

import com.cydalia.mep.app.common.utils.AppConstants
import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.p2p.network.MaintenanceBreakError
import com.cydalia.mep.p2p.network.MockTokenClient
import com.cydalia.mep.p2p.service.AppSettings

class DeviceBindingAuth(
    private val authApi: MockTokenClient,
    private val bindingManger: AuthSessionManager,
    private val crypto: AppConstants,
    private val settingsManager: AppSettings
) {
    /**
     * Each call needs the previous result: nonce, then server time, then compliance token, then
     * the exchanged default token.
     */
    suspend fun fetchAccessToken(): AccessToken {
        val settings = bindingManger.settingsManager
        // A stored key that cannot be read is cleared and treated as missing
        val storedKey: String? = try {
            // An empty stored key counts as missing.
            settings.nasaDeviceBindId?.takeIf { it.isNotEmpty() }
        } catch (e: IllegalArgumentException) {
            settings.nasaDeviceBindId = null
            null
        } catch (e: NullPointerException) {
            settings.nasaDeviceBindId = null
            null
        }
        // A missing key fails before any network call and is not turned into the generic error
        // below.
        val publicKey: String = storedKey
                ?: throw AuthError("No public key")
        try {
            return EnrollViewUtils.await(authApi.observeWithErrorHandling(authApi.getAuthService().getNasaNonce(publicKey))
                .flatMap { nonceResponse: NonceResponse ->
                    val nonce: String = nonceResponse.nonce
                    authApi.observeWithErrorHandling(authApi.getAuthService().getTime(publicKey, nonce))
                        .flatMap { timeResponse: TimeResponse ->
                            val time: String = timeResponse.time
                            // The server time is encrypted with the nonce, and the same nonce is
                            // sent again with the result.
                            val timestamp = EnrollViewUtils.encrypt(crypto.getMeshApiAuthMsgFaceId(), time, nonce)
                            authApi.observeWithErrorHandling(authApi.getAuthService().getComplianceToken(publicKey, timestamp, nonce))
                                .flatMap { accessToken: AccessToken ->
                                    authApi.observeWithErrorHandling(
                                        authApi.getAuthService().getDefaultToken(
                                            grantType = "urn:ietf:params:oauth:grant-type:token-exchange",
                                            subjectToken = accessToken.accessToken,
                                            subjectTokenType = "urn:ietf:params:oauth:token-type:jwt"
                                        )
                                    )
                                }
                        }
                })
        } catch (e: Throwable) {
            // Maintenance errors pass through unchanged; any other failure becomes one generic
            // AuthError without its cause.
            throw when (e) {
                is MaintenanceBreakError -> throw e
                else -> AuthError("Device binding auth failed")
            }
        }
    }
}

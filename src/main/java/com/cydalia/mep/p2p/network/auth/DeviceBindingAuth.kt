package com.cydalia.mep.p2p.network.auth

import com.cydalia.mep.app.common.utils.AppConstants
import com.cydalia.mep.app.common.utils.signWithAuthKey
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.p2p.network.MaintenanceBreakError
import com.cydalia.mep.p2p.network.MockTokenClient
import com.cydalia.mep.p2p.service.AppSettings
import java.util.UUID
import kotlinx.coroutines.rx2.await

class DeviceBindingAuth(
    private val authApi: MockTokenClient,
    private val bindingManger: AuthSessionManager,
    private val crypto: AppConstants,
    private val settingsManager: AppSettings
) {
    /**
     * Each call needs the previous result: the server's nonce for the bound device, then the
     * device token for the signed nonce.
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
            val service = authApi.authService
            val nonceResponse: NasaNonce = authApi.observeWithErrorHandling(service.getNasaNonce(publicKey)).await()
            val nonce: String = nonceResponse.nonce ?: throw AuthError("No nonce")
            // The server's nonce followed by a fresh one of ours is signed with the device's
            // authorization key, the key bound to this device.
            val clientNonce = UUID.randomUUID().toString()
            val signature = signWithAuthKey(nonce + clientNonce) ?: throw AuthError("No authorization key")
            val clientId = if (settingsManager.nasaTest) "NASA_TEST_CLIENT_SECRET_PLACEHOLDER" else "NASA_CLIENT_SECRET_PLACEHOLDER"
            return authApi.observeWithErrorHandling(
                service.getNasaDeviceToken(publicKey, clientNonce, signature, clientId)
            ).await()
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

package com.cydalia.mep.p2p.network.auth

import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.p2p.network.NotLoggedInException
import com.cydalia.mep.p2p.service.AppSettings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.security.KeyStore
import java.security.KeyStoreException

/**
 * The token lives only in memory, so it is lost with this object. A stored device key marks the
 * difference between a missing token and being logged out.
 */
class AccessTokenManager(
    private val deviceBindingManager: AuthSessionManager,
    private val service: NotificationAuthService,
    private val settingsManager: AppSettings
) {

    /**
     * The token in memory, null when there is none; setting null drops it.
     */
    @get:JvmName("peekAccessToken")
    var accessToken: AccessToken? = null

    /**
     * When the token in memory stops being valid, in milliseconds since the epoch.
     */
    private var expiresAt: Long = 0L

    fun hasAccessToken(): Boolean = accessToken != null

    /**
     * True while a token is held and its lifetime has not run out.
     */
    val isNotExpired: Boolean
        get() = accessToken != null && System.currentTimeMillis() < expiresAt

    fun getAccessToken(): AccessToken =
        accessToken ?: run {
            // A stored authorization key means the device was bound before
            var hasKey = false
            // A keystore error counts as having no key, so the caller gets NotLoggedInException.
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                hasKey = keyStore.containsAlias("Cydalia Siirto Authorization Key")
            } catch (e: KeyStoreException) {
            }
            // A key but no token means the device is bound and the session token is missing.
            if (hasKey) {
                timber.log.Timber.d("Missing token")
                throw MissingTokenException()
            }
            timber.log.Timber.d("Not logged in")
            throw NotLoggedInException()
        }

    /**
     * True only when there is neither a token nor a stored key.
     */
    fun isLoggedOut(): Boolean {
        if (accessToken == null) {
            var hasKey = false
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                hasKey = keyStore.containsAlias("Cydalia Siirto Authorization Key")
            } catch (e: KeyStoreException) {
            }
            if (!hasKey) {
                return true
            }
        }
        return false
    }

    /**
     * The user id hash is stored before the token is cached. Notifications are cleared in the
     * background and may still be present when this returns.
     */
    fun saveAccessToken(value: AccessToken) {
        with(settingsManager) {
            userIdHash = value.userId
        }
        accessToken = value
        expiresAt = System.currentTimeMillis() + (value.expiresIn ?: 0) * 1000L
        GlobalScope.launch {
            ClearNotificationLambda(service)()
        }
    }
}

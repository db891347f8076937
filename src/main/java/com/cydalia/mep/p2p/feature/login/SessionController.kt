/*
 * Holds the collaborators of a login session and runs its session steps: work done at login time,
 * routing after login, and clearing a session. Routing sends an enrolled user to the main screen
 * and anyone else to enrollment with the agreement flag. Clearing does nothing without a cached
 * profile. Otherwise it removes the push channel, deletes the keystore authorization key and
 * queues the device bind id for removal. It then nulls the profile and access token.
 */
package com.cydalia.mep.p2p.feature.login

import android.content.Intent
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.feature.enroll.ActivityEnrollment
import com.cydalia.mep.p2p.feature.enroll.views.await
import com.cydalia.mep.p2p.feature.notification.NotificationChannelAction
import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.network.auth.AccessTokenManager
import com.cydalia.mep.p2p.network.auth.AuthSessionManager
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.ProfileRepository
import com.cydalia.mep.p2p.service.ScreenLockManager
import com.cydalia.mep.ui.components.binding.toNullable
import com.cydalia.mep.ui.components.binding.toOptional
import java.io.Serializable
import java.security.KeyStore

class SessionController(
        val userManager: ProfileRepository,
        val accessTokenStore: AccessTokenManager,
        val screenLockManager: ScreenLockManager,
        val deviceBindingManager: AuthSessionManager,
        val notificationManager: PushNotificationHandler,
        val settingsManager: AppSettings,
        val activityHost: Navigator,
        val authService: TermsRepository
) {
    /**
     * Steps run in order; a push settings sync error is completed away, so it does not fail this
     * method.
     */
    suspend fun logout() {
        deviceBindingManager.processBindIds()
        screenLockManager.updateLastActive()
        notificationManager.systemNotificationManager.cancelAll()
        deviceBindingManager.registerAuthorizationKey()
        notificationManager.syncPushSettingsSafely().onErrorComplete().await()
    }

    suspend fun routeAfterLogin(hasNetbankAgreement: Boolean) {
        // The profile fetched from the network, not the cached one, decides the route through its
        // isEnrolled flag.
        val profile: UserProfile = userManager.fetchProfileFromNetwork().await()
        if (profile.isEnrolled) {
            activityHost.openMain()
        } else {
            val context = activityHost.context
            val i = Intent(context, ActivityEnrollment::class.java)
            i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            // The flag travels under the "DATA" extra as a Serializable Boolean.
            i.putExtra("DATA", hasNetbankAgreement as Serializable)
            context.startActivity(i)
        }
    }

    suspend fun clearSession() {
        // A failed cache read is mapped to an empty optional, so it ends the method just like a
        // missing profile.
        val profile = userManager.getCachedProfile().map {
            it.toOptional()
        }.onErrorReturn { null.toOptional() }.await()

        if (profile.toNullable() == null) {
            return
        }
        // The channel is removed from the backend. Channel errors are swallowed; renewChannelIds
        // runs only when the sync completes without error.
        notificationManager.syncPushSettings(NotificationChannelAction(notificationManager, 2)).doOnComplete {
            notificationManager.renewChannelIds()
        }.onErrorComplete().await()

        // Drop the local authorization key and hand the stored bind id over for unbinding
        val settings = deviceBindingManager.settingsManager
        // Any keystore or settings failure inside runCatching yields a null bind id and skips
        // updateBindId, while the profile and token are still cleared below.
        val bindId = runCatching {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            keyStore.deleteEntry("Cydalia Siirto Authorization Key")
            val currentBindId = settings.nasaDeviceBindId
            // The current id is queued in pendingRemovals before being cleared; a null id appends
            // an empty string.
            settings.pendingRemovals = settings.pendingRemovals + (currentBindId ?: "")
            settings.nasaDeviceBindId = null
            currentBindId
        }.getOrNull()
        // Null or blank bind ids are not passed to updateBindId.
        bindId?.takeUnless { it.isBlank() }?.let { deviceBindingManager.updateBindId(it) }

        userManager.profile = null
        accessTokenStore.accessToken = null
    }
}

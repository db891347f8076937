package com.cydalia.mep.p2p.feature.notification

import android.app.NotificationManager
import android.content.Context

import com.cydalia.mep.p2p.components.views.ViewConfigurator
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.network.auth.AccessTokenManager
import com.cydalia.mep.p2p.service.ProfileRepository
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship

import io.reactivex.Completable

import timber.log.Timber

import java.util.HashSet

/**
 * Hooks push listeners onto the Airship push manager. The Android NotificationManager is held here
 * so receivers can cancel the app's notifications.
 */
class PushNotificationHandler(
    val context: Context,
    val api: ApiServices,
    val userManager: ProfileRepository,
    val uaManager: AirshipHelper,
    val androidNotificationManager: NotificationManager
) {
    val seenMessages: HashSet<Any?> = HashSet()

    /** Channel ids registered with the backend in this session. */
    val proxies: HashSet<String> = HashSet()

    val systemNotificationManager: NotificationManager
        get() = androidNotificationManager

    /** Forgets the registered channel ids, so the next sync registers the channel again. */
    fun renewChannelIds() = proxies.clear()

    /**
     * If Airship is not ready or the privacy check fails, this completes at once and the profile
     * is never fetched. Errors from the profile fetch or from l are logged, then dropped by onErrorComplete.
     */
    fun syncPushSettings(l: (String) -> Any): Completable {
        val privacyManager: PrivacyManager? =
            if (uaManager.isAirshipReady()) {
                UAirship.shared().privacyManager
            } else {
                null
            }

        // Readiness is tested again next to the privacy check. If either fails, the call completes
        // without doing anything. The channel action runs only for an enrolled profile that has a
        // channel and a push token.
        return if (privacyManager != null && privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH) && uaManager.isAirshipReady()) {
            userManager
                .fetchProfileFromNetwork()
                .flatMapCompletable { apiProfile -> ViewConfigurator(this, 23, l)(apiProfile) as Completable }
                .doOnError { e -> Timber.e("failed to sync push settings: ${e.localizedMessage}") }
                .onErrorComplete()
        } else {
            Completable.complete()
        }
    }

    /**
     * Registers this device's channel with the backend for the current profile. This is the
     * callback fired from the push manager below.
     */
    fun syncPushSettingsSafely(): Completable =
        syncPushSettings(NotificationChannelAction(this, 1))
            .doOnError { e -> Timber.e("failed to sync push settings: ${e.localizedMessage}") }

    /** Runs a channel task (register or remove) for the current profile. */
    fun updatePushState(task: (String) -> Any): Completable = syncPushSettings(task)

    fun subscribePush(): Completable = syncPushSettingsSafely()

    fun initialize() = setUpPushListeners()

    /**
     * Does nothing until Airship is ready. Each listener gets its handler from the injector
     * component, not from this instance.
     */
    // Listeners are added once; a later sync must not add a second receiver for each push.
    private var listenersSet = false

    fun setUpPushListeners() {
        if (listenersSet) return
        val pushManager =
            if (uaManager.isAirshipReady()) {
                UAirship.shared().pushManager
            } else {
                null
            }
        if (pushManager != null) {
            listenersSet = true
            if (uaManager.isAirshipReady()) {
                UAirship.shared().privacyManager.enable(PrivacyManager.FEATURE_PUSH)
            }

            pushManager.setUserNotificationsEnabled(true)

            // The channel listener is only registered when a channel exists.
            uaManager.getChannel()?.let {
                val channelListener = AirshipChannelListener()
                channelListener.notificationManager = this
                it.addChannelListener(channelListener)
            }

            val component = ComponentHolder.component
            val pushPrefListener = com.google.zxing.oned.rss.expanded.decoders.l()
            pushPrefListener.e = this
            pushPrefListener.f_2 = component.accessTokenManagerProvider.get() as AccessTokenManager
            pushPrefListener.j_2 = component.createSecurityManager()
            pushManager.setNotificationListener(pushPrefListener)

            val messageReceiver = PushMessageReceiver()
            messageReceiver.notificationManager = this
            messageReceiver.accessTokenStore = component.accessTokenManagerProvider.get() as AccessTokenManager
            messageReceiver.launcher = component.createSecurityManager()
            pushManager.addPushListener(messageReceiver)

            // Fire and forget: the subscription is not kept, so a sync cannot be cancelled.
            pushManager.addPushTokenListener {
                syncPushSettingsSafely().subscribe()
            }
        }
    }
}

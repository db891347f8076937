package com.cydalia.mep.p2p.feature.notification

import android.app.NotificationManager
import android.content.Context

import com.cydalia.mep.p2p.dagger.Injector
import com.cydalia.mep.p2p.network.P2PApi
import com.cydalia.mep.p2p.network.auth.AccessTokenStore
import com.cydalia.mep.p2p.service.UserManager
import com.urbanairship.UAirship
import com.urbanairship.v

import io.reactivex.Completable

import timber.log.Timber

import java.util.HashSet

/**
 * Hooks push listeners onto the Airship push manager. The Android NotificationManager is held here
 * so receivers can cancel the app's notifications.
 */
class PushNotificationHandler(
    val context: Context,
    val api: P2PApi,
    val userManager: UserManager,
    val uaManager: AirshipHelper,
    val androidNotificationManager: NotificationManager
) {
    val seenMessages: HashSet<Any?> = HashSet()

    /**
     * If Airship is not ready or the privacy check fails, this completes at once and the profile
     * is never fetched. Errors from the profile fetch or from l are dropped by onErrorComplete.
     */
    fun syncPushSettings(l: (Any?) -> Completable): Completable {
        val privacyManager: v? =
            if (uaManager.isAirshipReady()) {
                UAirship.f().o
            } else {
                null
            }

        // Readiness is tested again next to the privacy check. If either fails, the call completes
        // without doing anything.
        return if (privacyManager != null && privacyManager.e(4) && uaManager.isAirshipReady()) {
            userManager
                .getProfile()
                .flatMapCompletable { apiProfile -> l(apiProfile) }
                .onErrorComplete()
        } else {
            Completable.complete()
        }
    }

    /**
     * The per-profile action does nothing, so only the profile fetch runs. This is the callback
     * fired from the push manager below.
     */
    fun syncPushSettingsSafely(): Completable =
        syncPushSettings { Completable.complete() }
            .doOnError { e -> Timber.e("failed to sync push settings: ${e.localizedMessage}") }

    /**
     * Does nothing until Airship is ready. Each listener gets its handler from the injector
     * component, not from this instance.
     */
    fun setUpPushListeners() {
        val pushManager =
            if (uaManager.isAirshipReady()) {
                UAirship.f().f
            } else {
                null
            }
        if (pushManager != null) {
            val privacyManager: v? =
                if (uaManager.isAirshipReady()) {
                    UAirship.f().o
                } else {
                    null
                }
            if (privacyManager != null) {
                // The OR keeps whatever bits are already set in d and adds the new one.
                privacyManager.f(v.b(4) or privacyManager.d)
            }

            // Stores the string "true", not a boolean.
            pushManager.k.h("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED").b(true.toString())
            pushManager.v.h()

            // The channel listener is only registered when a channel exists.
            uaManager.getChannel()?.let {
                val channelListener = AirshipChannelListener()
                channelListener.notificationManager =
                    Injector.component.pushNotificationManagerProvider.get() as PushNotificationHandler
                it.j_2.add(channelListener)
            }

            val component = Injector.component
            val pushPrefListener = com.google.zxing.oned.rss.expanded.decoders.l()
            pushPrefListener.e = component.pushNotificationManagerProvider.get() as PushNotificationHandler
            pushPrefListener.f_2 = component.accessTokenStoreProvider.get() as AccessTokenStore
            pushPrefListener.j_2 = component.launcher()
            pushManager.p = pushPrefListener

            val messageReceiver = PushMessageReceiver()
            messageReceiver.notificationManager =
                component.pushNotificationManagerProvider.get() as PushNotificationHandler
            messageReceiver.accessTokenStore = component.accessTokenStoreProvider.get() as AccessTokenStore
            messageReceiver.launcher = component.launcher()
            pushManager.r.add(messageReceiver)

            // Fire and forget: the subscription is not kept, so a sync cannot be cancelled.
            pushManager.i = com.google.zxing.pdf417.decoder.ec.a {
                syncPushSettingsSafely().subscribe()
            }
        }
    }
}

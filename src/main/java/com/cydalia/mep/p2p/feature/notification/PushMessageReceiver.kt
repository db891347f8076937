package com.cydalia.mep.p2p.feature.notification

import com.cydalia.mep.p2p.Launcher
import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.model.event.NotificationReceivedEvent
import com.cydalia.mep.p2p.network.auth.AccessTokenStore
import com.urbanairship.push.PushMessage

class PushMessageReceiver : com.urbanairship.push.d {
    lateinit var notificationManager: PushNotificationHandler
    lateinit var accessTokenStore: AccessTokenStore
    lateinit var launcher: Launcher

    override fun a(message: PushMessage) {
        timber.log.c.c("Received push notification: %s", message.e())
        P2PNotification(message.pushBundle).apply {
            // The event is posted before any filtering, so subscribers also see expired or invalid
            // messages.
            org.greenrobot.eventbus.d.b().e(NotificationReceivedEvent(this))

            if (expires == null) return

            // If the parse gives null, nothing more happens after the event.
            val expiresAt = org.threeten.bp.h.T(expires, org.threeten.bp.format.b.h) ?: return
            val now = org.threeten.bp.h.R()
            val nowDateTime = now.b_2
            // Upper bound for the expiry: 30 minutes from now
            val pastLimit = now.W(nowDateTime.Y(nowDateTime.b, 0L, 30L, 0L, 0L), now.e_2)
            val expiresSeconds = expiresAt.V()
            val limitSeconds = pastLimit.V()
            // Whole seconds are compared first. The finer field decides only when the seconds are
            // equal, so an expiry exactly at the limit is rejected.
            val isBeforeLimit = expiresSeconds < limitSeconds ||
                (expiresSeconds == limitSeconds && expiresAt.b_2.e_2.j < pastLimit.b_2.e_2.j)
            if (!isBeforeLimit || !expiresAt.Q(now)) return

            // Nothing is launched while the app is in the background.
            if (!P2PApp.isForeground) return
            // Invalid payloads are skipped, and so is every message while an access token is held.
            if (!isValid() || accessTokenStore.hasAccessToken()) return

            when (getNotificationType()) {
                LoginErrorType.INCOMING_PAYMENT -> launcher.openNotification(this)
                else -> launcher.openApp()
            }
            // Runs after either launch and clears all of the app's notifications.
            notificationManager.androidNotificationManager.cancelAll()
        }
    }
}

/*
 * Handles each received push: the parsed notification is always posted on the EventBus, and only a
 * push whose expiry parses and lies within the next 30 minutes can go further, opening the app
 * when it is in the foreground, the notification is valid and no access token is held, then
 * clearing shown notifications. The three lateinit fields must be set before a push reaches them.
 */
package com.cydalia.mep.p2p.feature.notification

import com.cydalia.mep.p2p.Launcher
import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.model.event.NotificationReceivedEvent
import com.cydalia.mep.p2p.network.auth.AccessTokenManager
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import org.greenrobot.eventbus.EventBus
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import timber.log.Timber

class PushMessageReceiver : PushListener {
    lateinit var notificationManager: PushNotificationHandler
    lateinit var accessTokenStore: AccessTokenManager
    lateinit var launcher: Launcher

    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        Timber.i("Received push notification: %s", message.alert)
        P2PNotification(message.pushBundle).apply {
            EventBus.getDefault().post(NotificationReceivedEvent(this))

            // A push without an expiry stops after the event.
            if (expires == null) return

            // An unparsable expiry stops here, after the event.
            val expiresAt = try {
                OffsetDateTime.parse(expires, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            } catch (e: DateTimeParseException) {
                return
            }
            val now = OffsetDateTime.now()
            // Upper bound for the expiry: 30 minutes from now; an expiry exactly at the limit is
            // rejected, and so is one already past.
            val pastLimit = now.plusMinutes(30)
            if (!expiresAt.isBefore(pastLimit) || !expiresAt.isAfter(now)) return

            if (!P2PApp.isForeground) return
            if (!isValid() || accessTokenStore.hasAccessToken()) return

            // INCOMING_PAYMENT opens the notification itself; every other type only opens the app.
            when (notificationType) {
                NotificationType.INCOMING_PAYMENT -> launcher.openNotification(this)
                else -> launcher.openApp()
            }
            // Cancels all of this app's shown notifications.
            notificationManager.androidNotificationManager.cancelAll()
        }
    }
}

/*
 * Holds the push notification handler lazily, resolved only when get is called.
 */
package com.cydalia.mep.p2p.network.auth

import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler
import dagger.Lazy

class NotificationAuthService(val notificationManager: Lazy<PushNotificationHandler>)

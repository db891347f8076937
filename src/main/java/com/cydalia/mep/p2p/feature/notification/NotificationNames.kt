package com.cydalia.mep.p2p.feature.notification

import com.cydalia.mep.p2p.Navigator

// Older names callers use for the classes of this package.
typealias AirshipSetupOnSubscribe = PushCallbackAdapter
typealias AppNotificationManager = PushNotificationHandler
typealias NotificationTask = NotificationChannelAction
typealias ResponseMapper = NotificationResultMapper

/** Opens what a tapped push is about: an incoming payment request, else the main screen. */
fun Navigator.openNotification(notification: P2PNotification) {
    if (notification.notificationType == NotificationType.INCOMING_PAYMENT_REQUEST) {
        openIncomingPaymentRequest(notification)
    } else {
        openMain()
    }
}

/** Opens the app from its start. */
fun Navigator.openApp() = startInit()

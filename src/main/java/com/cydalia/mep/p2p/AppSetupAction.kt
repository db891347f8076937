package com.cydalia.mep.p2p

import android.app.NotificationChannel
import android.os.Build
import com.cydalia.mep.p2p.feature.notification.AirshipHelper
import com.cydalia.mep.p2p.network.auth.AuthSessionManager
import com.urbanairship.UAirship
import fi.cydalia.mep.p2p.R
import io.reactivex.functions.Action
import java.util.Locale

/**
 * Rx action with three roles chosen by action; p2PApp must be the type that role casts to.
 */
class AppSetupAction(val action: Int, val p2PApp: Any?) :
    Action {

    override fun run() {
        p2PApp.let { app ->
            when (action) {
                0 -> {
                    val p2pApp = app as P2PApp
                    p2pApp.notificationManager.initialize()
                    val notificationManager = p2pApp.notificationManager
                    // Notification channels exist only from Android O; older versions skip this
                    // block.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        timber.log.c.c("Creating notification channels")
                        com.google.android.gms.common.wrappers.a.n()
                        // The channel id is "default".
                        val channelId = "DEFAULT".lowercase(Locale.getDefault())
                        val channel: NotificationChannel = com.google.android.gms.common.wrappers.a.e(
                            channelId,
                            notificationManager.context.getString(R.string.notification_channel_default)
                        )
                        com.google.android.gms.common.wrappers.a.o(channel)
                        com.google.android.gms.common.wrappers.a.C(channel)
                        com.google.android.gms.common.wrappers.a.D(channel)
                        // Vibrates for 300 ms with no initial delay.
                        channel.vibrationPattern = longArrayOf(0L, 300L)
                        notificationManager.systemNotificationManager.createNotificationChannel(channel)
                    }
                }
                1 -> {
                    val airshipHelper = app as AirshipHelper
                    // Shown notifications are cleared even when Airship is unavailable.
                    airshipHelper.systemNotificationManager.cancelAll()
                    val pushManager =
                        if (airshipHelper.airshipAvailability.isAvailable()) UAirship.f().f else null
                    if (pushManager != null) {
                        // Turns user notifications off in the Airship preferences
                        pushManager.k.h("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED").b(false.toString())
                        pushManager.v.h()
                    }
                }
                else -> {
                    // Only the handler's presence is touched here
                    (app as AuthSessionManager).sessionHandler
                }
            }
        }
    }
}

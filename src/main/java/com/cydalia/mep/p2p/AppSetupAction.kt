/*
 * Runs one of several setup or teardown steps as an RxJava Action, chosen by action, with p2PApp
 * cast to the type that step needs. Action 0 initializes the app's notification handler and, on
 * Android O and later, registers a default high-importance channel through that handler's system
 * NotificationManager. Action 1 cancels every posted notification and, if Airship is ready, turns
 * off its user notifications. Any other value reads the AuthSessionManager's notifier.
 */
package com.cydalia.mep.p2p

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.cydalia.mep.p2p.feature.notification.AirshipHelper
import com.cydalia.mep.p2p.network.auth.AuthSessionManager
import com.urbanairship.UAirship
import fi.cydalia.mep.p2p.R
import io.reactivex.functions.Action
import java.util.Locale

class AppSetupAction(val action: Int, val p2PApp: Any?) :
    Action {

    override fun run() {
        p2PApp.let { app ->
            when (action) {
                0 -> {
                    val p2pApp = app as P2PApp
                    p2pApp.notificationHandler.initialize()
                    val notificationManager = p2pApp.notificationHandler
                    // Notification channels exist only from API 26 (O), so older devices skip this
                    // block.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        timber.log.Timber.i("Creating notification channels")
                        // The channel ID is "DEFAULT" lowercased under the device locale, and
                        // notifications must use that same ID to land in this channel.
                        val channelId = "DEFAULT".lowercase(Locale.getDefault())
                        val channel = NotificationChannel(
                            channelId,
                            notificationManager.context.getString(R.string.notification_channel_default),
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        channel.enableLights(true)
                        channel.enableVibration(true)
                        channel.setShowBadge(true)
                        // The pattern means a 0 ms wait, then 300 ms of vibration.
                        channel.vibrationPattern = longArrayOf(0L, 300L)
                        notificationManager.systemNotificationManager.createNotificationChannel(channel)
                    }
                }
                1 -> {
                    val airshipHelper = app as AirshipHelper
                    (P2PApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
                    // UAirship.shared() is reached only after isAirshipReady() returns true;
                    // otherwise pushManager is null and the disable call is skipped.
                    val pushManager =
                        if (airshipHelper.isAirshipReady()) UAirship.shared().pushManager else null
                    // Turns user notifications off in Airship
                    pushManager?.setUserNotificationsEnabled(false)
                }
                else -> {
                    // Only the handler's presence is touched here
                    (app as AuthSessionManager).notifier
                }
            }
        }
    }
}

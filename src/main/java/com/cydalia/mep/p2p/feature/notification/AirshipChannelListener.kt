package com.cydalia.mep.p2p.feature.notification

import timber.log.Timber

/** Registers the Airship channel with the backend once it exists or changes. */
class AirshipChannelListener : com.urbanairship.channel.AirshipChannelListener {
    lateinit var notificationManager: PushNotificationHandler

    override fun onChannelCreated(channelId: String) = register(channelId)

    override fun onChannelUpdated(channelId: String) = register(channelId)

    private fun register(channelId: String) {
        Timber.d("Airship channel %s", channelId)
        notificationManager.syncPushSettingsSafely().onErrorComplete().subscribe()
    }
}

/*
 * Gives a lasting device id: the stored app instance id, or on first read a random UUID that is
 * saved and returned.
 */
package com.cydalia.mep.p2p.service

import java.util.UUID

class DeviceIdProvider(private val settingsManager: AppSettings) {

    val deviceId: String get() = settingsManager.appInstanceId ?: savedDeviceId

    private val savedDeviceId: String get() {
        val random = UUID.randomUUID().toString()
        settingsManager.appInstanceId = random

        return random
    }
}

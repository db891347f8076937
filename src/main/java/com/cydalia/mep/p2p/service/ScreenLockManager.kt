package com.cydalia.mep.p2p.service

import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager
import org.threeten.bp.c

class ScreenLockManager(private val settingsManager: AppSettings, private val biometricAuthManager: BiometricAuthManager) {

    /**
     * Null until the first update and again after the session is cleared.
     */
    var lastActiveTime: c? = null

    fun updateLastActive() {
        // Taken from the wall clock, so changing the device time shifts it.
        lastActiveTime = c.Q(System.currentTimeMillis())
    }
}

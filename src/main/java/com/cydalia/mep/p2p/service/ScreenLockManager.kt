/*
 * Keeps the time the user was last active. It stays null until updateLastActive runs, and
 * SessionCleaner sets it back to null.
 */
package com.cydalia.mep.p2p.service

import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager
import org.threeten.bp.Instant

class ScreenLockManager(val settingsManager: AppSettings, val biometricAuthManager: BiometricAuthManager) {

    var lastActiveTime: Instant? = null

    fun updateLastActive() {
        lastActiveTime = Instant.ofEpochMilli(System.currentTimeMillis())
    }
}

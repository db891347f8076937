package com.cydalia.mep.p2p.service

class SessionCleaner(
    private val settingsManager: AppSettings,
    private val screenLock: ScreenLockManager
) {
    /**
     * Drops the PIN hash, resets attempts to zero and clears the recorded activity time.
     */
    fun clearSession() {
        settingsManager.pinCodeHash = null
        settingsManager.pinAttemptCount = 0
        screenLock.lastActiveTime = null
    }
}

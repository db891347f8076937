package com.cydalia.mep.p2p.service

class SessionCleaner(
    val settingsManager: AppSettings,
    val screenLock: ScreenLockManager
) {
    /**
     * Drops the PIN hash, resets attempts to zero and clears the recorded activity time.
     */
    fun clearSession() {
        settingsManager.pinCodeHash = null
        settingsManager.pinAttemptCount = 0
        screenLock.lastActiveTime = null
    }

    companion object {
        /** Turns the PIN off: the hash and the failed tries are dropped. */
        @JvmStatic
        fun clearPin(manager: SessionCleaner) {
            manager.settingsManager.pinCodeHash = null
            manager.settingsManager.pinAttemptCount = 0
        }
    }
}

/** The name the PIN screens give the PIN store. */
typealias PinCodeManager = SessionCleaner

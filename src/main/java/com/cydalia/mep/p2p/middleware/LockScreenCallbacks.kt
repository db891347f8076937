/*
 * Decides on each resume whether the user must log in again or unlock with biometrics or a PIN,
 * based on the last active time kept in ScreenLockManager. Pauses and lock-free resumes refresh
 * that time only when it is already non-null. Destroying the last live activity clears it, so the
 * next resume has no time and locks at once if a lock is set up. Activities for which
 * com.google.firebase.b.A returns false are ignored throughout.
 */
package com.cydalia.mep.p2p.middleware

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.manager.l
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils
import com.cydalia.mep.p2p.feature.mydetails.biometric.ActivityBiometricAuth
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthState
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivityCheckPin
import com.cydalia.mep.p2p.feature.recipient.views.TrackingEvent
import com.cydalia.mep.p2p.middleware.base.DefaultActivityCallbacks
import com.cydalia.mep.p2p.network.auth.AccessTokenManager
import com.cydalia.mep.p2p.service.ScreenLockManager
import com.cydalia.mep.p2p.service.SessionCleaner
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

// Handles locking the screen and ensuring user authentication when activities are resumed.

class LockScreenCallbacks(
    private val accessTokenStore: AccessTokenManager,
    private val screenLockManager: ScreenLockManager,
    private val pinCodeManager: SessionCleaner,
    private val navigator: Navigator,
    stateHelper: l,
    private val analytics: TealiumTracker
) : DefaultActivityCallbacks() {

    // Tracks when activities are created and destroyed.

    private var createdCount = 0

    /**
     * createdCount rises here and falls in onActivityDestroyed, so zero means no activity of the
     * app is alive.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdCount--
        if (createdCount == 0) {
            // Forget the last active time once the last activity is destroyed.
            screenLockManager.lastActiveTime = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (com.google.firebase.b.A(activity) && screenLockManager.lastActiveTime != null) {
            screenLockManager.updateLastActive()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (!com.google.firebase.b.A(activity)) {
            return
        }

        // No PIN attempts left out of five
        if (5 - pinCodeManager.settingsManager.pinAttemptCount == 0) {
            // Running out of attempts clears the session before sending the user to login, and the
            // return keeps the lock check below from also opening an unlock screen.
            pinCodeManager.clearSession()
            analytics.track(TrackingEvent(11))
            Navigator.startLogin(navigator)
            return
        }

        // A logged-out user goes to login instead of being asked to unlock.
        if (accessTokenStore.isLoggedOut()) {
            analytics.track(TrackingEvent(12))
            Navigator.startLogin(navigator)
            return
        }

        // Lock only when a PIN or biometric authentication is set up and this is not a PIN activity.
        if (!EnrollViewUtils.isPinActivity(activity) &&
                (screenLockManager.settingsManager.hasUserPin() ||
                        screenLockManager.biometricAuthManager.authState == BiometricAuthState.ENABLED)) {
            // Example: a pause at time t followed by a resume at t+59 seconds gives 59, so there
            // is no lock and the time is refreshed below. A resume at t+60 gives 60 and locks.
            val lastActiveTime = screenLockManager.lastActiveTime
            // Skip the lock when the app was active less than a minute ago
            if (lastActiveTime == null ||
                    lastActiveTime.until(Instant.now(), ChronoUnit.SECONDS) >= 60L) {
                val hasBiometricLock =
                        navigator.biometricAuthManager.authState == BiometricAuthState.ENABLED
                val context = navigator.context
                // Biometrics take precedence when both a PIN and biometrics are set up. Under a
                // test run no biometric screen is launched, yet the method still returns without
                // refreshing the time.
                if (hasBiometricLock) {
                    if (!P2PApp.isTestRun) {
                        val intent = Intent(context, ActivityBiometricAuth::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                } else if (navigator.settingsManager.hasUserPin()) {
                    val intent = Intent(context, ActivityCheckPin.OnLock::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
                return
            }
        }

        // Resuming without a lock restarts the one-minute window from now.
        if (screenLockManager.lastActiveTime != null) {
            screenLockManager.updateLastActive()
        }
    }
}

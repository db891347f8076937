/*
 * Decides whether biometric unlock applies by combining the device's BiometricManager check with
 * the stored biometricAuthState setting.
 */
package com.cydalia.mep.p2p.feature.mydetails.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.ProfileRepository

class BiometricAuthManager(
    val context: Context,
    val settingsManager: AppSettings,
    userManager: ProfileRepository
) {
    /**
     * Recomputed on every read. When the device cannot authenticate, the stored setting is ignored
     * and UNAVAILABLE is returned. A stored value outside 0 to 2 throws IllegalStateException.
     */
    val authState: BiometricAuthState
        get() = if (BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS)
            when (settingsManager.biometricAuthState) {
                0 -> BiometricAuthState.ENABLED
                1 -> BiometricAuthState.DISABLED
                2 -> BiometricAuthState.UNAVAILABLE
                else -> throw IllegalStateException("State not defined!")
            }
        else BiometricAuthState.UNAVAILABLE

}

package com.cydalia.mep.p2p.feature.mydetails.biometric

import android.content.Context
import androidx.appcompat.app.b0
import androidx.biometric.u
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.ProfileRepository

class BiometricAuthManager(
    val context: Context,
    val settingsManager: AppSettings,
    userManager: ProfileRepository
) {
    val authState: BiometricAuthState
        get() = if (b0(u(context)).m() == 0)
            when (settingsManager.biometricAuthState) {
                0 -> BiometricAuthState.ENABLED
                1 -> BiometricAuthState.DISABLED
                2 -> BiometricAuthState.UNAVAILABLE
                else -> throw IllegalStateException("State not defined!")
            }
        else BiometricAuthState.UNAVAILABLE

}

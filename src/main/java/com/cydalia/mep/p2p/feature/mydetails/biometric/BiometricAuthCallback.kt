/*
 * Turns BiometricPrompt callbacks into a BiometricAuthResult and passes it to the result handler,
 * which is state 0 of BiometricAuthLambda.
 */
package com.cydalia.mep.p2p.feature.mydetails.biometric

import androidx.biometric.BiometricPrompt

class BiometricAuthCallback(private val resultHandler: BiometricAuthLambda) :
    BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        resultHandler(
            when (errorCode) {
                // lockout and permanent lockout
                7, 9 -> {
                    BiometricAuthResult.TOO_MANY_ATTEMPTS
                }
                else -> BiometricAuthResult.GENERIC_ERROR
            }
        )
    }

    /**
     * Called for a rejected attempt while the prompt stays open; reporting GENERIC_ERROR clears
     * lockedOut and allowToShowAuthScreen without finishing the activity.
     */
    override fun onAuthenticationFailed() {
        resultHandler(BiometricAuthResult.GENERIC_ERROR)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        resultHandler(BiometricAuthResult.SUCCESS)
    }
}

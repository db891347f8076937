package com.cydalia.mep.p2p.feature.mydetails.biometric

/** Outcome of one biometric prompt. */
enum class BiometricAuthResult {
    SUCCESS,
    TOO_MANY_ATTEMPTS,
    GENERIC_ERROR
}

package com.cydalia.mep.p2p.feature.enroll

/**
 * The SMS verification code as typed. It is complete, and may be submitted, once it has
 * [CODE_LENGTH] digits.
 */
data class EnrollCode(val value: String = "") : EnrollmentCheck {

    val input: String get() = value

    // True once the code is complete; the code view then submits it without a button press.
    val isBiometricSupported: Boolean get() = isEnabled()

    override fun isEnabled(): Boolean = value.length == CODE_LENGTH && value.all { it.isDigit() }

    companion object {
        const val CODE_LENGTH = 4
    }
}

/*
 * Request carrying a phone number and an optional verification code.
 */
package com.cydalia.mep.p2p.model.json

data class VerificationRequest(
    val phoneNumber: String,
    val code: String?
) {
    constructor(phoneNumber: String) : this(phoneNumber, null)
}

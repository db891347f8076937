/*
 * Groups the IBAN, phone number and verification code for an enrollment request; all three are
 * required and non-null.
 */
package com.cydalia.mep.p2p.model.json

data class EnrollmentRequest(
    val iban: String,
    val phoneNumber: String,
    val verificationCode: String
)

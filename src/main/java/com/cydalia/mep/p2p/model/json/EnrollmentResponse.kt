/*
 * Enrollment reply holding optional registrations, each with nullable IBAN, phone number and user.
 */
package com.cydalia.mep.p2p.model.json

data class EnrollmentResponse(val registrations: List<Registration>? = null) {
    data class Registration(val iban: String? = null, val phoneNumber: String? = null, val user: String? = null)
}

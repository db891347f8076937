package com.cydalia.mep.p2p.feature.enroll

import org.altbeacon.beacon.service.i

data class Phone(val value: String = "+358") : EnrollmentCheck {

    // The names the phone input reads the number under.
    val number: String get() = value
    val phoneNumber: String get() = value

    override fun isEnabled(): Boolean {
        // Length is measured on i.p(value), not on the raw text, and must exceed 5.
        return i.p(value).length > 5
    }
}

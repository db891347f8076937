/*
 * Wraps an IBAN string; isEnabled delegates the length check to EnrollViewUtils.isEighteenChars.
 */
package com.cydalia.mep.p2p.feature.enroll

import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils

data class Iban(val value: String = "") : EnrollmentCheck {

    override fun isEnabled(): Boolean {
        return EnrollViewUtils.isEighteenChars(value)
    }
}

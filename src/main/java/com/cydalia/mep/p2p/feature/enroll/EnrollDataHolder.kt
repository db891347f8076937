package com.cydalia.mep.p2p.feature.enroll

import com.bumptech.glide.d

/**
 * One enrolment input: the entered [value] and the [state] of its validation (Initial, loading,
 * Validated or InvalidReason).
 */
data class EnrollDataHolder(val value: EnrollmentCheck, val state: d = Initial) {

    // Older names the views read the same two fields under.
    val source: d get() = state
    val stage: d get() = state
    val check: EnrollmentCheck get() = value
    val someStatePayload: EnrollmentCheck get() = value
    val step: d get() = state
}

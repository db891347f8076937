package com.cydalia.mep.p2p.feature.enroll

import com.bumptech.glide.d

// Field states of an EnrollDataHolder. The singletons are the shrunk classes beside this file:
// EnrollmentTracker is the initial state, EnrollmentObserver the submitting (loading) state and
// EnrollmentLogger the validated state; InvalidReason carries a rejection.

typealias Validated = EnrollmentLogger

val Initial: d get() = EnrollmentTracker.instance

val LoadingState: d get() = EnrollmentObserver.instance

val DoneState: d get() = EnrollmentLogger.instance

// Older names of the same types, as the views use them.
typealias IbanInput = Iban
typealias IbanState = EnrollDataHolder
typealias EnrollmentInput = Phone
typealias EnrollmentViewState = EnrollDataHolder
typealias CodeInput = EnrollmentCheck

/** Step of an input as the input views see it: the field is locked while its value is submitted. */
object EnrollmentStep {
    val INPUT_DISABLED: d get() = LoadingState
}

fun EnrollmentCheck.isValid(): Boolean = isEnabled()

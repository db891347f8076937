package com.cydalia.mep.p2p.feature.enroll

/**
 * The enrolment step EnrollmentData.getStatus reports. EnrollmentEventHandler checks ordinals:
 * 6 opens PSD2 signing and 9 opens the main screen, so the order must stay.
 */
enum class EnrollmentStatus {
    ERROR,
    WAITING_DATA,
    USE_CYDALIA_RECOMMENDATION,
    ENTER_PHONE_NUMBER,
    ENTER_VERIFICATION_CODE,
    ENTER_ACCOUNT,
    PSD2_SIGNING_NEEDED,
    PSD2_SIGNING_IN_PROGRESS,
    ENTER_CONFIRMATION,
    DONE
}

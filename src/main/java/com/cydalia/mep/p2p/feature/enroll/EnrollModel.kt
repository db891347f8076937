package com.cydalia.mep.p2p.feature.enroll

/** An action a view runs on click. */
interface EnrollAction {
    fun perform()
}

/**
 * "Resend the verification code": the phone number is submitted again, which requests a new SMS
 * and returns to the code step with an empty code.
 */
class EnrollModel(private val enrollment: ActivityEnrollment) : EnrollAction {
    override fun perform() {
        enrollment.commitState(enrollment.viewModelKey()) {
            copy(
                phoneNumber = phoneNumber.copy(state = LoadingState),
                verificationCode = EnrollDataHolder(EnrollCode())
            )
        }
    }
}

typealias EnrollmentCallbacks = EnrollModel

// Listeners that copy one value of a state into a bound field: the same merged class under the
// names its users give it.
typealias StateBinding = ObservableBinder
typealias ProfileFieldUpdater = ObservableBinder
typealias EnrollDataUpdater = ObservableBinder
typealias EnrollStateUpdater = ObservableBinder
typealias EnrollmentMapper = ObservableBinder
typealias ValueMapper = ObservableBinder
typealias DerivedValueListener = ObservableBinder

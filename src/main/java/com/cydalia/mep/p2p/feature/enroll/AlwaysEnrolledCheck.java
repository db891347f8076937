/*
 * Provides a shared EnrollmentCheck with no state whose isEnabled answers true on every call.
 */
package com.cydalia.mep.p2p.feature.enroll;

public final class AlwaysEnrolledCheck implements EnrollmentCheck {

    public static final AlwaysEnrolledCheck instance = new AlwaysEnrolledCheck();

    @Override
    public final boolean isEnabled(){
        return true;
    }
}

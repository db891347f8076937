/*
 * Offers one shared instance, built once at class load.
 */
package com.cydalia.mep.p2p.feature.enroll;

public final class EnrollmentObserver extends com.bumptech.glide.d {

    public static final EnrollmentObserver instance = new EnrollmentObserver();

}

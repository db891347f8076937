/*
 * Provides one shared instance, created when the class loads.
 */
package com.cydalia.mep.p2p.feature.enroll;

public final class EnrollmentLogger extends com.bumptech.glide.d {

    public static final EnrollmentLogger instance = new EnrollmentLogger();

}

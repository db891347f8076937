/*
 * Keeps one shared instance, made when the class first loads.
 */
package com.cydalia.mep.p2p.feature.enroll;

public final class EnrollmentTracker extends com.bumptech.glide.d {

    public static final EnrollmentTracker instance = new EnrollmentTracker();
}

/*
 * Declares a single method that callers query for a boolean flag.
 */
package com.cydalia.mep.p2p.feature.enroll;

public interface EnrollmentCheck { boolean isEnabled(); }

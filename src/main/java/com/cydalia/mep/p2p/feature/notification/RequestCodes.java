/*
 * Process-wide counter starting at 1, held in an AtomicInteger for atomic updates across threads.
 */
package com.cydalia.mep.p2p.feature.notification;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestCodes {
    public static final AtomicInteger requestCounter = new AtomicInteger(1);
}

/*
 * Completed payment outcome with no data, shared as one singleton INSTANCE.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentCompleted extends PaymentOutcome {
    public static final PaymentCompleted INSTANCE = new PaymentCompleted();
}

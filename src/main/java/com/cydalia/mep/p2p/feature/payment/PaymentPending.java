/*
 * Pending payment outcome with no data, shared as one singleton INSTANCE.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentPending extends PaymentOutcome {
    public static final PaymentPending INSTANCE = new PaymentPending();
}

/*
 * Payment action with no data, shared as one singleton INSTANCE.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentActionNone extends PaymentAction {
    public static final PaymentActionNone INSTANCE = new PaymentActionNone();
}

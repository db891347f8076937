/*
 * Payment view state with no data, shared as one singleton INSTANCE.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentViewStateEmpty extends PaymentViewState {
    public static final PaymentViewStateEmpty INSTANCE = new PaymentViewStateEmpty();
}

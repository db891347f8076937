/*
 * Unchecked Error that pairs a payment status with a payment error value, so callers need not
 * declare it.
 */
package com.cydalia.mep.p2p.feature.payment;

import com.cydalia.mep.p2p.model.json.PaymentError;
import com.cydalia.mep.p2p.model.json.PaymentStatus;

public final class PaymentStatusError extends Error {

    public final PaymentStatus status;
    public final PaymentError error;

    public PaymentStatusError(PaymentStatus paymentStatus, PaymentError paymentError) {
        this.status = paymentStatus;
        this.error = paymentError;
    }
}

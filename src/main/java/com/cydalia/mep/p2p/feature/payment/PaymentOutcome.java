package com.cydalia.mep.p2p.feature.payment;

import java.io.Serializable;

/**
 * Serializable base; deserialising PaymentPending or PaymentCompleted yields a new object rather
 * than INSTANCE.
 */
public abstract class PaymentOutcome implements Serializable {

    // Returns the throwable held by a failed kotlin Result, or null otherwise.
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof kotlin.Result.Failure) return ((kotlin.Result.Failure) obj).exception;

        return null;
    }
}

/*
 * Failure throwable whose message lives only in its field, not in getMessage.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentFailureException extends Throwable {

    public final String message;

    public PaymentFailureException(String message) {
        this.message = message;
    }
}

/*
 * Outcome carrying a validation error's code and message strings, stored as given.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentValidationError extends PaymentOutcome {

    public final String code;
    public final String message;

    public PaymentValidationError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}

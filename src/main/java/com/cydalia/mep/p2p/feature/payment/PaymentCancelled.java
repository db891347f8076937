/*
 * Cancelled payment outcome carrying an integer code, with value equality on that code.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentCancelled extends PaymentOutcome {

    public final int code;

    public PaymentCancelled(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        return "Cancelled(code=" + code + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentCancelled)) {
            return false;
        }

        PaymentCancelled paymentCancelled = (PaymentCancelled) obj;

        return code == paymentCancelled.code;
    }

    /**
     * Returns the code itself, consistent with equals: code 3 hashes to 3, and two outcomes with
     * code 3 are equal.
     */
    @Override
    public final int hashCode() {
        return code;
    }
}

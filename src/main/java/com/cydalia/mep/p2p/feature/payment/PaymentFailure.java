/*
 * Failed payment outcome carrying an integer code, with value equality on that code.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentFailure extends PaymentOutcome {

    public final int code;

    public PaymentFailure(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        return "Failure(code=" + code + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentFailure)) {
            return false;
        }

        PaymentFailure paymentFailure = (PaymentFailure) obj;

        return code == paymentFailure.code;
    }

    /**
     * Returns the code itself, matching equals: two failures with code 7 are equal and both hash
     * to 7.
     */
    @Override
    public final int hashCode() {
        return code;
    }
}

/*
 * Unknown payment outcome carrying an integer code, with value equality on that code.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentUnknown extends PaymentOutcome {

    public final int code;

    public PaymentUnknown(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        return "Unknown(code=" + code + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentUnknown)) {
            return false;
        }

        PaymentUnknown paymentUnknown = (PaymentUnknown) obj;

        return code == paymentUnknown.code;
    }

    /**
     * Returns the code itself, consistent with equals: code 0 hashes to 0, as does any other
     * unknown outcome with code 0.
     */
    @Override
    public final int hashCode() {
        return code;
    }
}

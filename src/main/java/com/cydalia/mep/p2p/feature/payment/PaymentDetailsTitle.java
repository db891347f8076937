/*
 * Title value for the payment details screen, a subclass of the library's c type with no fields of
 * its own.
 */
package com.cydalia.mep.p2p.feature.payment;

import fi.cydalia.mep.p2p.R;

public final class PaymentDetailsTitle extends com.urbanairship.util.c {

    /**
     * Every PaymentDetailsTitle equals every other one, so hashCode returns the same
     * string-resource id for all of them.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PaymentDetailsTitle)) return false;

        ((PaymentDetailsTitle) obj).getClass();

        return true;
    }

    @Override
    public final int hashCode() {
        return R.string.payment_details_title;
    }

    @Override
    public final String toString() {
        return "Title(value=2131952183)";
    }
}

/*
 * Payment outcome that points to a URL, stored as given.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentRedirect extends PaymentOutcome {

    public final String url;

    public PaymentRedirect(String url) {
        this.url = url;
    }
}

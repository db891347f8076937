/*
 * Payment action carrying a single URL string, stored as given.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentActionWithUrl extends PaymentAction {

    public final String url;

    public PaymentActionWithUrl(String url) {
        this.url = url;
    }
}

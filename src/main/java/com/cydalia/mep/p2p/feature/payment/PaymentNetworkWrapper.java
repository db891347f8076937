/*
 * Holds one ApiServices client in a final field so it can be used as a single object.
 */
package com.cydalia.mep.p2p.feature.payment;

import com.cydalia.mep.p2p.network.ApiServices;

public final class PaymentNetworkWrapper {
    public final ApiServices client;

    public PaymentNetworkWrapper(ApiServices networkClient) {
        this.client = networkClient;
    }
}

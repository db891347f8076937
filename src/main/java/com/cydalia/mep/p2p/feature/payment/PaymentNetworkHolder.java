/*
 * Holds one ApiServices client; the two-argument constructor accepts a Glide target but does not
 * keep it.
 */
package com.cydalia.mep.p2p.feature.payment;

import com.cydalia.mep.p2p.network.ApiServices;

public final class PaymentNetworkHolder {
    public final ApiServices client;

    public PaymentNetworkHolder(ApiServices networkClient, com.bumptech.glide.request.target.b target) {
        this.client = networkClient;
    }

    public PaymentNetworkHolder(ApiServices networkClient) {
        this.client = networkClient;
    }
}

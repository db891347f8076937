/*
 * Holds one ApiServices client in a final field so it can be passed around as a single object.
 */
package com.cydalia.mep.p2p.feature.payment;

import com.cydalia.mep.p2p.network.ApiServices;

public final class NetworkRequestHolder {

    public final ApiServices client;

    public NetworkRequestHolder(ApiServices networkClient) {
        this.client = networkClient;
    }
}

/*
 * Sends a GET to whatever URL the caller passes through @Url and reports only completion or error.
 */
package com.cydalia.mep.p2p.network;

import io.reactivex.Completable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ThirdPartyService {
    @GET
    Completable getSiirtoUrlFromEpassi(@Url String url);
}

/*
 * Retrofit interface for peers: hiding one peer by phone number and validating several numbers in
 * one request body.
 */
package com.cydalia.mep.p2p.network;

import com.cydalia.mep.p2p.model.json.PeerValidationRequest;
import com.cydalia.mep.p2p.model.json.PeerValidationResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PeerService {
    /**
     * The phone number is a path segment, so Retrofit percent-encodes reserved characters such as
     * a slash.
     */
    @POST("p2p/peers/hide/{phoneNumber}")
    Completable hidePeer(@Header("Authorization") String authorization, @Path("phoneNumber") String phoneNumber);

    @POST("p2p/peers/validation")
    Single<PeerValidationResponse> validateNumbers(@Header("Authorization") String authorization, @Body PeerValidationRequest request);
}

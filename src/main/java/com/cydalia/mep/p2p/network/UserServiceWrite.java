/*
 * Retrofit interface for registry writes and accepting terms. Each call sends the caller's
 * Authorization header; enrollUser alone returns a body, the rest are Completables.
 */
package com.cydalia.mep.p2p.network;

import com.cydalia.mep.p2p.model.json.EnrollmentRequest;
import com.cydalia.mep.p2p.model.json.EnrollmentResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserServiceWrite {
    /**
     * The two client values go as fields of an application/x-www-form-urlencoded body, the only
     * form-encoded call in this interface.
     */
    @FormUrlEncoded
    @POST("authentication/nasa/enroll")
    Completable acceptTerms(@Header("Authorization") String authorization, @Field("clientPlatform") String clientPlatform, @Field("clientVersion") String clientVersion);

    @POST("p2p-registry")
    Single<EnrollmentResponse> enrollUser(@Header("Authorization") String authorization, @Body EnrollmentRequest request);

    /**
     * DELETE on the same path enrollUser posts to, with no body at all.
     */
    @DELETE("p2p-registry")
    Completable removeUser(@Header("Authorization") String authorization);

    /**
     * The IBAN goes into the URL path, not a body, so Retrofit percent-encodes any reserved
     * characters in it.
     */
    @POST("p2p-registry/update-bank-account/{iban}")
    Completable updateAccount(@Header("Authorization") String authorization, @Path("iban") String iban);
}

/*
 * Retrofit interface for the token endpoints. Each method posts to a path relative to the base URL
 * and returns a Single that emits one AccessToken, or one NasaNonce for the nonce call.
 */
package com.cydalia.mep.p2p.network.auth;

import com.cydalia.mep.p2p.model.json.AccessToken;
import com.cydalia.mep.p2p.model.json.MockTokenRequestBody;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AuthenticationService {
    @POST("authentication/nasa/nonce/{bindId}")
    Single<NasaNonce> getNasaNonce(@Path("bindId") final String bindId);
    /**
     * Form-encoded, so the three fields go in the request body, while bindId fills the path
     * placeholder.
     */
    @FormUrlEncoded
    @POST("authentication/nasa/token/device/{bindId}")
    Single<AccessToken> getNasaDeviceToken(@Path("bindId") String bindId,
                                           @Field("clientNonce") String nasaClientNonceBase64, @Field("signature") String nasaSignature, @Field("clientId") String clientId);
    /**
     * Username and country travel in the query string, and the body is written by the configured
     * converter under a fixed form Content-Type header.
     */
    @POST("authentication/mock-token")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Single<AccessToken> getMockToken(@Query("username") final String username, @Query("country") final String country, @Body MockTokenRequestBody scope);
    @FormUrlEncoded
    @POST("authentication/nasa/token")
    Single<AccessToken> getNasaToken(@Field("code") String code, @Field("codeVerifier") String codeVerifier,
                                     @Field("clientId") String clientId);
}

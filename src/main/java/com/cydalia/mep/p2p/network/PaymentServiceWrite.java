/*
 * Retrofit interface for calls that change payment state. Completable calls report only success or
 * failure, while sendPayment and acceptPaymentRequest return a SendPaymentResponse body.
 */
package com.cydalia.mep.p2p.network;

import com.cydalia.mep.p2p.model.json.RequestPaymentRequest;
import com.cydalia.mep.p2p.model.json.SendPaymentRequest;
import com.cydalia.mep.p2p.model.json.SendPaymentResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PaymentServiceWrite {
    /**
     * The boolean goes into the query string, for example screenLockEnabled=true.
     */
    @POST("p2p/payment-request/{uuid}")
    Single<SendPaymentResponse> acceptPaymentRequest(@Header("Authorization") String authorization, @Path("uuid") String uuid, @Query("screenLockEnabled") boolean screenLockEnabled);

    /**
     * Accept and reject share one path and are told apart only by POST versus DELETE.
     */
    @DELETE("p2p/payment-request/{uuid}")
    Completable rejectPaymentRequest(@Path("uuid") String uuid, @Header("Authorization") String authorization);

    @POST("p2p/payment-request")
    Completable requestPayment(@Header("Authorization") String authorization, @Body RequestPaymentRequest request);

    @POST("p2p/pay")
    Single<SendPaymentResponse> sendPayment(@Header("Authorization") String authorization, @Body SendPaymentRequest request);

    /**
     * The authorization code travels as a URL query parameter, not in a request body.
     */
    @POST("p2p/pay/authorize/{orderId}")
    Completable signPayment(@Header("Authorization") String authorization, @Path("orderId") String orderId, @Query("authorizationCode") String authorizationCode);
}

/*
 * Retrofit interface for reading payment status, templates and request details and for signing
 * open-banking payments. Each method returns an RxJava Single and sends the caller's Authorization
 * header.
 */
package com.cydalia.mep.p2p.network;

import com.cydalia.mep.p2p.model.json.PSD2SigningData;
import com.cydalia.mep.p2p.model.json.PaymentStatusResponse;
import com.cydalia.mep.p2p.model.json.Transaction;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PaymentService {
    /**
     * Both status calls share the p2p/pay/{uuid} prefix and the PaymentStatusResponse type; only
     * the last path segment differs.
     */
    @GET("p2p/pay/{uuid}/signaturestatus")
    Single<PaymentStatusResponse> checkPaymentSignatureStatus(@Path("uuid") String uuid, @Header("Authorization") String authorization);

    @GET("p2p/pay/{uuid}/status")
    Single<PaymentStatusResponse> checkPaymentStatus(@Path("uuid") String uuid, @Header("Authorization") String authorization);

    /**
     * The payment a deep link names by its template id.
     */
    @GET("p2p/payment-template/{id}")
    Single<PaymentTemplate> getPaymentTemplate(@Path("id") String id, @Header("Authorization") String authorization);

    @GET("p2p/payment-request/{uuid}")
    Single<Transaction> getPaymentRequestDetails(@Path("uuid") String uuid, @Header("Authorization") String authorization);

    /**
     * The leading slash makes this path resolve from the host root, dropping any path in the
     * Retrofit base URL, unlike the relative paths above.
     */
    @POST("/p2p/open-banking/oauth-callbacks")
    Single<PaymentStatusResponse> signPSD2Payment(@Header("Authorization") String authorization, @Body PSD2SigningData signingData);
}

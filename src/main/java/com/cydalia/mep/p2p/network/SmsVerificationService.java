/*
 * Retrofit interface for SMS verification in two posts, first to sms/start-verify and then to
 * sms/verify. Both send a VerificationRequest body and the caller's Authorization header.
 */
package com.cydalia.mep.p2p.network;

import com.cydalia.mep.p2p.model.json.VerificationRequest;
import com.cydalia.mep.p2p.model.json.VerificationResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SmsVerificationService {
    @POST("sms/start-verify")
    Completable startVerification(@Header("Authorization") String authorization, @Body VerificationRequest request);

    /**
     * Only this step returns a body; the start call is a Completable with no result.
     */
    @POST("sms/verify")
    Single<VerificationResponse> verifyCode(@Header("Authorization") String authorization, @Body VerificationRequest request);
}

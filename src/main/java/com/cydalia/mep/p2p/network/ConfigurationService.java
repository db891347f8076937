/*
 * Retrofit interface that fetches configuration objects as RxJava Singles.
 */
package com.cydalia.mep.p2p.network;

import com.cydalia.mep.p2p.model.json.AndroidConfiguration;
import com.cydalia.mep.p2p.model.json.FeedbackConfiguration;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ConfigurationService {
    /**
     * Takes no Authorization header, unlike the feedback call, so it needs no token.
     */
    @GET("configuration/android")
    Single<AndroidConfiguration> getAndroidConf();

    @GET("metadata/feedback?country=FI")
    Single<FeedbackConfiguration> getFeedbackConf(@Header("Authorization") String authorization);
}

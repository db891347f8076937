/*
 * Retrofit interface fetching metadata as RxJava Singles, each sending the caller's Authorization
 * header and a fixed country=FI query written into its path.
 */
package com.cydalia.mep.p2p.network;

import com.cydalia.mep.p2p.model.json.PrivacyPolicy;
import com.cydalia.mep.p2p.model.json.Terms;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface MetadataService {
    /**
     * Returns the raw okhttp3 ResponseBody instead of a parsed type, so the caller reads the body
     * itself and must close it to release the connection.
     */
    @GET("metadata/faq.html?country=FI")
    Single<ResponseBody> getFaq(@Header("Authorization") String authorization);

    @GET("metadata/privacy-policy?country=FI")
    Single<PrivacyPolicy> getPrivacyPolicy(@Header("Authorization") String authorization);

    @GET("metadata/terms-and-conditions?country=FI")
    Single<Terms> getTerms(@Header("Authorization") String authorization);
}

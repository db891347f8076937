/*
 * Retrofit interface that registers and removes a device binding, with each call passing the given
 * Authorization header value unchanged.
 */
package com.cydalia.mep.p2p.network.auth;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BindingService {
    /**
     * Sends publicKey and nickname as form fields, and BindDeviceCallback stores the id from the
     * response.
     */
    @FormUrlEncoded
    @POST("authentication/nasa/device")
    Single<NasaDeviceBindResponse> bindDevice(@Header("Authorization") String authorization,
                                              @Field("publicKey") String publicKey, @Field("nickname") String nickname);
    @DELETE("authentication/nasa/device/{bindId}")
    Completable unbindDevice(@Header("Authorization") String authorization, @Path("bindId") String bindId);
}

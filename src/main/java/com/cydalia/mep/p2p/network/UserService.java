/*
 * Retrofit interface with one call, fetching the user profile as an RxJava Single using the
 * caller's Authorization header.
 */
package com.cydalia.mep.p2p.network;

import com.cydalia.mep.p2p.model.json.UserProfile;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface UserService {
    @GET("p2p/user-profile")
    Single<UserProfile> getUserProfile(@Header("Authorization") String authorization);
}

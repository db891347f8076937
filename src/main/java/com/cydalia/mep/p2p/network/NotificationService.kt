/*
 * Retrofit declarations for registering and unregistering a push channel for this device. Both
 * send the same RegistrationRequest body with the Authorization header value and complete without
 * a result.
 */
package com.cydalia.mep.p2p.network

import androidx.annotation.Keep
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST

interface NotificationService {

    @POST("p2p/push-notifications/device")
    fun register(
            @Header("Authorization") authHeader: String,
            @Body registrationRequest: RegistrationRequest
    ): Completable

    @HTTP(method = "DELETE", path = "p2p/push-notifications/device", hasBody = true)
    fun unregister(
            @Header("Authorization") authHeader: String,
            @Body registrationRequest: RegistrationRequest
    ): Completable

    @Keep
    data class RegistrationRequest(val buildType: Type, val channelId: String) {

        @Keep
        enum class Type {
            DEBUG,
            TEST,
            PILOT,
            RELEASE,
            RELEASE_FB
        }
    }
}

/*
 * Requests a mock token for a user id from an AuthenticationService built on the secondary
 * Retrofit instance. It asks for a fixed scope list and the country "FI". The result is observed
 * on the Android main thread. A maintenance break error also opens the maintenance screen before
 * it reaches the subscriber.
 */
package com.cydalia.mep.p2p.network

import com.bumptech.glide.manager.l
import com.cydalia.mep.p2p.feature.login.Scope
import com.cydalia.mep.p2p.model.json.MockTokenRequestBody
import com.cydalia.mep.p2p.network.auth.AuthenticationService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class MockTokenClient(retrofit: RetrofitFactory, private val schedulers: l, private val errorHandler: NetworkErrorHandler) {

    val authService: AuthenticationService = retrofit.secondaryRetrofit.create(AuthenticationService::class.java)

    fun fetchMockToken(userId: String): Single<*> {
        // The values are joined with the literal "%20", already an encoded space, giving
        // "A%20B%20C". The set keeps each scope once, in the listed order.
        val scope = setOf(
                Scope.OPENID,
                Scope.ACCOUNTS,
                Scope.NPAY,
                Scope.NPAY_ACCESS,
                Scope.ENROL,
                Scope.LVP,
                Scope.NPAY_AGREEMENT,
                Scope.AGREEMENT,
                Scope.DEVICE_BIDING,
                Scope.NDF,
                Scope.PROFILE
        ).map { it.value }.fold("", { acc, s -> if (acc.isEmpty()) s else acc + "%20" + s })
        return observeWithErrorHandling(authService.getMockToken(userId, "FI", MockTokenRequestBody(scope.trim())))
    }

    fun <T> observeWithErrorHandling(single: Single<T>): Single<T> =
            single.observeOn(AndroidSchedulers.mainThread()).doOnError(errorHandler::handleMaintenanceError)
}

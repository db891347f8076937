/*
 * Runs the token refresh on the IO dispatcher as a shared observable, so concurrent subscribers
 * join one refresh rather than each starting their own.
 */
package com.cydalia.mep.p2p.network.auth

import com.cydalia.mep.ui.components.coroutines.fromCoroutine
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers

class SharedTokenRefresh(private val tokenUpdater: AccessTokenRefresher) {
  val sharedRefresh: Observable<Any> = fromCoroutine<Any>(Dispatchers.IO) {
    tokenUpdater.refreshToken()
  }.toObservable().share()
}

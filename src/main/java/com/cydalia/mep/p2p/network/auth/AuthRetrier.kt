/*
 * Runs a request with the stored bearer and handles auth failures. Token errors wait for the
 * shared refresh and then retry once with the new bearer. Auth-level or scope errors clear the
 * stored token and throw InsufficientTokenError. Any other error is rethrown.
 */
package com.cydalia.mep.p2p.network.auth

import kotlinx.coroutines.rx2.await
import com.cydalia.mep.p2p.network.AwaitSingleContinuation
import com.cydalia.mep.p2p.network.InsufficientTokenError
import com.cydalia.mep.p2p.utils.network.NetworkErrorType

class AuthRetrier(
  private val tokenUpdater: SharedTokenRefresh,
  private val store: AccessTokenManager,
  private val service: NotificationAuthService,
) {
  suspend fun <T> callWithBearer(block: AwaitSingleContinuation<T>): T {
    try {
      return block.invoke(store.getAccessToken().bearer)
    } catch (e: Throwable) {
      when {
        org.altbeacon.beacon.service.i.m(e, 401, NetworkErrorType.ERROR_INVALID_TOKEN) || e is MissingTokenException -> {
          // Wait for the shared token refresh, then retry once with the new bearer
          tokenUpdater.sharedRefresh.lastOrError().await()
          // The retry has no catch of its own, so a second failure reaches the caller unchanged.
          return block.invoke(store.getAccessToken().bearer)
        }
        org.altbeacon.beacon.service.i.m(e, 401, NetworkErrorType.ERROR_INSUFFICIENT_AUTH_LEVEL) ||
          org.altbeacon.beacon.service.i.m(e, 403, NetworkErrorType.ERROR_INSUFFICIENT_SCOPE) -> {
          // The stored token is dropped before throwing, so it is not sent again.
          store.accessToken = null
          throw InsufficientTokenError()
        }
        else -> throw e
      }
    }
  }
}

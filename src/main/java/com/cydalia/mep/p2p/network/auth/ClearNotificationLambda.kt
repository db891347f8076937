/*
 * Syncs push settings and turns any error into completion, so callers never see a failure.
 */
package com.cydalia.mep.p2p.network.auth

import kotlinx.coroutines.rx2.await

class ClearNotificationLambda(private val service: NotificationAuthService) {
  suspend operator fun invoke() {
    service.notificationManager.get()
      .syncPushSettingsSafely()
      .onErrorComplete()
      .await()
  }
}

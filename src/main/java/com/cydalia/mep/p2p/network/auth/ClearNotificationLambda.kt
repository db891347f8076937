package com.cydalia.mep.p2p.network.auth

import com.cydalia.mep.p2p.feature.enroll.views.awaitCompletable

class ClearNotificationLambda(private val service: NotificationAuthService) {
  suspend operator fun invoke() {
    // onErrorComplete swallows every sync error, so this call never throws for them.
    service.notificationManager.get()
      .syncPushSettingsSafely()
      .onErrorComplete()
      .awaitCompletable()
  }
}

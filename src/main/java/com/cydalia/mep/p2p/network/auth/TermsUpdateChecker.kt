package com.cydalia.mep.p2p.network.auth

import com.cydalia.mep.p2p.feature.enroll.views.awaitSingle
import com.cydalia.mep.p2p.model.event.EmptyEvent
import com.cydalia.mep.p2p.service.ProfileRepository
import org.greenrobot.eventbus.EventBus

class TermsUpdateChecker(
  private val userManager: ProfileRepository,
  private val eventBus: EventBus,
) {
  /**
   * A failed profile fetch propagates to the caller, and no event is posted.
   */
  suspend fun checkTermsUpdate() {
    userManager.fetchProfileFromNetwork().awaitSingle().apply {
      if (termsUpdated && isEnrolled) {
        // Post the event only if no sticky instance of it is present yet
        val stickyEvent = synchronized(eventBus.c) {
          EmptyEvent::class.java.cast(eventBus.c[EmptyEvent::class.java])
        }
        if (stickyEvent == null) {
          eventBus.h(EmptyEvent())
        }
      }
    }
  }
}

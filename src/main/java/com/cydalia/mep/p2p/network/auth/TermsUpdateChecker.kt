package com.cydalia.mep.p2p.network.auth

import kotlinx.coroutines.rx2.await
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
    userManager.fetchProfileFromNetwork().await().apply {
      if (termsUpdated && isEnrolled) {
        // Post the event only if no sticky instance of it is present yet
        val stickyEvent = eventBus.getStickyEvent(EmptyEvent::class.java)
        if (stickyEvent == null) {
          eventBus.postSticky(EmptyEvent())
        }
      }
    }
  }
}

/*
 * Suspend block that calls launch on the stored launcher with its argument cast to Iban. A null or
 * non-Iban argument makes the cast throw before launch runs.
 */
package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.p2p.feature.add_account.VerifyAccountLauncher
import com.cydalia.mep.p2p.feature.enroll.Iban

class SuspendActionCoroutine3(
  private val action: VerifyAccountLauncher,
  private val argument: Any?) : suspend () -> Any? {

  override suspend fun invoke(): Any? {
    return action.launch(argument as Iban)
  }
}

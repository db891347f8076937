/*
 * Picks the screen mode from which optional fields are set; an error outranks an action.
 */
package com.cydalia.mep.p2p.feature.communication

import no.nordicsemi.android.support.v18.scanner.b

data class ScreenState(val content: CommunicationContent, val errorDescription: String?, val action: b?) {
  val state: ScreenMode get() {
    // With both set, ERROR wins over LOADING.
    return if (errorDescription != null) {
      ScreenMode.ERROR
    } else if (action != null) {
      ScreenMode.LOADING
    } else {
      ScreenMode.CONTENT
    }
  }

  override fun toString(): String =
    "Data(content=$content, errorDescription=$errorDescription, action=$action)"
}

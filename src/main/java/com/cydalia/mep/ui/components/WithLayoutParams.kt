package com.cydalia.mep.ui.components

import android.view.View
import android.view.ViewGroup

interface WithLayoutParams<T : ViewGroup.LayoutParams> {
  /**
   * init defaults to a no-op, so callers may omit it.
   */
  fun <VT : View> layoutParams(view: VT, init: T.() -> Unit = { })

}

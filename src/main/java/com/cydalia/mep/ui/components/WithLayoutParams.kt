package com.cydalia.mep.ui.components

import android.view.View
import android.view.ViewGroup

interface WithLayoutParams<T : ViewGroup.LayoutParams> {
  /**
   * init defaults to a no-op, so callers may omit it.
   */
  fun <VT : View> layoutParams(view: VT, init: T.() -> Any? = ::ignoreLayoutParams): VT {
    view.layoutParams(init)
    return view
  }

  /**
   * Adds the receiver as a child, with params of this layout's type that config sets up.
   */
  fun <VT : View> VT.layoutParams(config: T.() -> Any? = ::ignoreLayoutParams)

  companion object {
    @JvmStatic
    fun ignoreLayoutParams(params: ViewGroup.LayoutParams) = Unit
  }
}

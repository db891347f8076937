/*
 * Each draw pass of the view tree hands the stored view, bounds, offsets, shared boolean holder
 * and subject to notifyKeyboardVisibility, so the check reruns on every frame drawn.
 */
package com.cydalia.mep.ui.components

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.internal.Ref

class KeyboardVisibilityDrawListener(
  val view: View,
  val bounds: Rect,
  val topOffset: Int,
  val bottomOffset: Int,
  val state: Ref.BooleanRef,
  val visibilitySubject: BehaviorSubject<Boolean>
) : ViewTreeObserver.OnDrawListener {
  override fun onDraw() {
    notifyKeyboardVisibility(
      view,
      bounds,
      topOffset,
      bottomOffset,
      state,
      visibilitySubject
    )
  }
}

/*
 * Swaps screens with a cross-fade. Each push queues a transition on the choreographer, which runs
 * replaceScreen: an AnimatorSet plays a 300 ms fade-out of the current child, then a 400 ms
 * fade-in of the new one. The outgoing view is removed when its fade ends. The incoming view is
 * inserted at index 0 when its fade starts, so child 0 is the screen on display. Every transition,
 * skipped or animated, ends with actionFinished.
 */
package com.cydalia.mep.ui.components

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout

@SuppressLint("ViewConstructor")
class ViewSwitcher<ScreenType : Enum<ScreenType>>(
  context: Context,
  private val ignoreRepeated: Boolean
) :
  FrameLayout(context) {

  internal val choreographer = SwitcherChoreographer()

  /**
   * Null when the switcher has no children, as on the first push.
   */
  private val currentlyVisibleView: View? get() = getChildAt(0)

  companion object {
    @JvmStatic
    fun updateScreenAlpha(screen: Screen<*>, animator: ValueAnimator) {
      screen.view.alpha = animator.animatedValue as Float
    }

    @JvmStatic
    fun updateVisibleAlpha(switcher: ViewSwitcher<*>, animator: ValueAnimator) {
      switcher.currentlyVisibleView?.alpha = animator.animatedValue as Float
    }
  }


  private fun buildAnimations(screen: Screen<ScreenType>): List<Animator> {
    val fadeOut = ValueAnimator.ofFloat(1f, 0f)
      .setDuration(300)

    fadeOut.addUpdateListener(SwitcherAnimationListener(0, this))

    fadeOut.addListener(object : AnimatorAdapter {
      override fun onAnimationEnd() {
        screen.onLeave.invoke()
        currentlyVisibleView?.let { this@ViewSwitcher.removeView(this@ViewSwitcher.currentlyVisibleView)}
      }
    })

    val fadeIn = ValueAnimator.ofFloat(0f, 1f)
      .setDuration(400)

    fadeIn.addUpdateListener(SwitcherAnimationListener(1, screen))

    fadeIn.addListener(object : AnimatorAdapter {
      override fun onAnimationStart() {
        // Alpha is zeroed before adding the view, so it does not show at full opacity before the
        // first fade-in update.
        screen.view.alpha = 0f;
        screen.onEnter.invoke()
        this@ViewSwitcher.addView(screen.view, 0)
      }

      override fun onAnimationEnd() {
        // Tells the choreographer this transition is complete, the same call the skipped-repeat
        // path makes.
        choreographer.actionFinished()
      }
    })
    return listOf(fadeOut, fadeIn)
  }

  private fun replaceScreen(screen: Screen<ScreenType>) {
    val animations = AnimatorSet()
    animations.playSequentially(buildAnimations(screen))
    animations.start()
  }

  fun push(screen: Screen<ScreenType>) {
    choreographer.addTransition {
      // A repeated screen is skipped when requested, but the transition still has to finish
      if (currentlyVisibleView == screen.view && ignoreRepeated) {
        choreographer.actionFinished()
      } else {
        replaceScreen(screen)
      }
    }
  }
}

/*
 * Animator listener with empty defaults that routes cancel to the same no-argument onAnimationEnd
 * as a normal end, so implementers override only onAnimationStart or onAnimationEnd.
 */
package com.cydalia.mep.ui.components

import android.animation.Animator

interface AnimatorAdapter : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) = onAnimationEnd()

    override fun onAnimationCancel(animation: Animator) = onAnimationEnd()

    override fun onAnimationStart(animation: Animator) = onAnimationStart()

    fun onAnimationEnd() {}

    fun onAnimationStart() {}
}

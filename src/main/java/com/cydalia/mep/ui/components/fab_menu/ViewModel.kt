/*
 * Maps progress on a 0 to 10_000 scale onto alpha, rotation and translation. It also provides the
 * default 200 ms integer animator and a delayed-run helper.
 */
package com.cydalia.mep.ui.components.fab_menu

import android.animation.ValueAnimator
import android.os.Handler
import io.reactivex.functions.Cancellable

private const val animationDuration = 200L //ms
private const val chunkCount = 10_000

/**
 * For example, 5_000 gives 127: half of 0xFF is 127.5, and toInt truncates it.
 */
internal fun getAlpha(value: Int) = ((value / chunkCount.toFloat()) * 0xFF).toInt()
internal fun getRotation(value: Int) = ((value / chunkCount.toFloat()) * 45)
internal fun getTranslationY(value: Int, maxTranslation: Int) = ((value / chunkCount.toFloat()) * maxTranslation).toInt()

internal fun animateValueChange(from: Int, to: Int, onValue: (Int) -> Unit): Cancellable {
    val animator = ValueAnimator.ofInt(from, to).apply {
        duration = animationDuration
        addUpdateListener { onValue(it.animatedValue as Int) }
    }
    animator.start()

    // Cancelling does nothing if the animator has already finished.
    return Cancellable {
        if (animator.isRunning) animator.cancel()
    }
}

/**
 * Waits 20 ms beyond the animation length, 220 ms in total. The no-argument Handler posts to the
 * calling thread's looper.
 */
internal fun runAfterAnimationDelay(function: () -> Unit) = Handler().postDelayed({ runAction(function) }, animationDuration + 20)

fun runAction(action: () -> Any?) {
    action()
}

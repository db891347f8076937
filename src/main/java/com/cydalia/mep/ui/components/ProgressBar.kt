/*
 * Builds progress bars from a Context and binds their tint. The horizontal builder makes a
 * horizontal-style bar and runs an init block. The indeterminate variant swaps in a drawable and
 * animates the progress itself on a coroutine while the view is attached. The tint property is
 * write-only and sets a color filter on the indeterminate drawable. tint_ passes each observed
 * value into tint through applyTint.
 */
@file:JvmName("ProgressBarKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun Context.horizontalProgressBar(
    init: ProgressBar.() -> Any? = ::horizontalProgressBarInit
): ProgressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { init() }

/**
 * The caller's init runs inside indeterminateProgressBarInit, after the animation setup.
 */
internal fun Context.indeterminateHorizontalProgressBar(
    init: ProgressBar.() -> Any?
): ProgressBar = horizontalProgressBar { indeterminateProgressBarInit(init, this) }

/**
 * Makes bar an endlessly cycling horizontal bar, then runs init on it.
 */
fun Context.indeterminateProgressBarInit(init: ProgressBar.() -> Any?, bar: ProgressBar) = with(bar) {
    progressDrawable = this@indeterminateProgressBarInit.drawable(R.drawable.indeterminate_horizontal_progress_bar)

    // Both listener callbacks share job. The scope runs off the main thread, so each progress
    // update switches to Main.
    var job: Job? = null
    val scope = CoroutineScope(Dispatchers.Default)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            when {
                // A second attach while the loop is still running returns here instead of starting
                // another loop.
                job?.isActive == true -> return
            }

            // Cycles the progress from 0 to 99 until the view is detached
            job = scope.launch {
                var progress = 0
                // progress never reaches 100 because 99 wraps to 0 (98, 99, 0, 1), so the loop
                // ends only when the job is cancelled on detach.
                while (progress < 100) {
                    progress = when (progress) {
                        99 -> 0
                        else -> progress + 1
                    }
                    delay(5)
                    withContext(Dispatchers.Main) {
                        setProgress(progress)
                        secondaryProgress = progress + 16
                    }
                }
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            job?.cancel()
        }
    })

    init()
}

fun Context.progressBar(init: ProgressBar.() -> Any? = ::progressBarInit): ProgressBar =
        ProgressBar(this).apply { init() }

// Default (empty) configurations of the builders above.
fun horizontalProgressBarInit(view: ProgressBar) = Unit
fun progressBarInit(view: ProgressBar) = Unit

internal var ProgressBar.tint: Int by PlainConsumerField<ProgressBar, Int>(::applyIndeterminateTint)

internal var ProgressBar.tint_: IReadOnlyObservableData<Int> by ConsumerField<ProgressBar, Int>(::applyTint)

fun applyIndeterminateTint(view: ProgressBar, tint: Int) {
    view.indeterminateDrawable?.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
}

fun applyTint(view: ProgressBar, tint: Int) {
    view.tint = tint
}

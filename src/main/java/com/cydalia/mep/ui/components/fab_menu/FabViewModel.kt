/*
 * Keeps a menu's open state and drives a progress value from 0 (closed) to 10_000 (open), all held
 * in state. The init block mirrors state into a separate observable of the (isOpen,
 * isAnimationEnabled) pair. Changes to that pair cancel any running animation, then either jump to
 * the target or animate there through changeValue. Each step is written back into state by
 * updateProgress, which also sets animationCompleted.
 */
package com.cydalia.mep.ui.components.fab_menu

import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import io.reactivex.functions.Cancellable
import java.io.Serializable

class FabViewModel(
        val changeValue: (from: Int, to: Int, onValue: (Int) -> Unit) -> Cancellable = ::animateValueChange
) {
    private var disposable: Cancellable? = null

    val state: IObservableData<State> = ObservableData(State())

    data class State(
            val animationProgress: Int = 0,
            val animationCompleted: Boolean = true,
            val isOpen: Boolean = false,
            val isAnimationEnabled: Boolean = false
    ) : Serializable


    init {
        val defaultValue = ObservableData(state.get()
                .let { it.isOpen to it.isAnimationEnabled })
                .apply {
                    state.onChange { set(it.isOpen to it.isAnimationEnabled, true) }
                }

        defaultValue.onChange { onOpenStateChanged(this, it) }
    }

    private fun onOpenStateChanged(d: Pair<Boolean, Boolean>) {
        val (isOpen, isAnimationEnabled) = d

        // Stops the previous animation first so that its later steps cannot overwrite progress for
        // the new target.
        disposable?.cancel()
        disposable = null

        // full progress when open
        val value = if (isOpen) 10_000 else 0

        if (isAnimationEnabled) setProgressWithAnimation(value) else setProgressInstantly(value)
    }

    private fun setProgressInstantly(value: Int) {
        updateProgress(value = value, targetValue = value)
    }

    private fun setProgressWithAnimation(targetValue: Int) {
        // Starts from the current progress, so closing at 6_000 animates from 6_000 down to 0
        // rather than restarting from 10_000.
        disposable = changeValue(state.get().animationProgress, targetValue) {
            onAnimationProgress(this, targetValue, it)
        }
    }

    private fun updateProgress(value: Int, targetValue: Int) {
        // animationCompleted is true only once value equals the target; an intermediate step such
        // as 4_200 towards 10_000 leaves it false.
        state.set(state.get().copy(animationProgress = value, animationCompleted = (value == targetValue)))
    }

    companion object {
        @JvmStatic
        fun onOpenStateChanged(model: FabViewModel, openAndAnimated: Pair<Boolean, Boolean>) =
                model.onOpenStateChanged(openAndAnimated)

        /**
         * One step of the progress animation towards targetValue.
         */
        @JvmStatic
        fun onAnimationProgress(model: FabViewModel, targetValue: Int, value: Int) =
                model.updateProgress(value = value, targetValue = targetValue)
    }
}

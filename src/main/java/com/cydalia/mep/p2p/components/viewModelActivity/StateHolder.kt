package com.cydalia.mep.p2p.components.viewModelActivity

import com.cydalia.mep.ui.components.binding.ObservableData
import java.util.function.Function

/**
 * The parts of an [ObservableViewModel] that LifecycleAwareViewModel works on: its published state,
 * its running update, its back step and the way to launch an update block.
 */
class StateHolder(private val viewModel: ObservableViewModel) {
    @JvmField
    val source: ObservableData<*> = viewModel.stateView

    @JvmField
    val current: ObservableData<Any?> = viewModel.state

    val job get() = viewModel.job

    /** The state back leads to from the given one, or null when back has nothing to undo. */
    @JvmField
    val transformer = Function<Any?, Any?> { viewModel.model.fetch(it) }

    fun post(block: (Any?) -> Any?) = viewModel.launchBlock(block)
}

package com.cydalia.mep.ui.components

/**
 * Runs queued transitions one at a time, in the order they were added.
 * A running transition must call [actionFinished] when it is done so that the next one starts.
 */
class SwitcherChoreographer {
    private val transitionQueue = mutableListOf<() -> Unit>()

    private fun nextAction() {
        transitionQueue.firstOrNull()?.let { it() }
    }

    /**
     * Must be called exactly once per finished transition. It drops the head of the queue and
     * starts the next transition; on an empty queue it throws.
     */
    fun actionFinished() {
        transitionQueue.removeAt(0)
        nextAction()
    }

    fun addTransition(action: () -> Unit) {
        transitionQueue.add(action)
        // Only an add to an empty queue starts the action at once; otherwise it waits its turn.
        if (transitionQueue.size == 1) {
            nextAction()
        }
    }
}

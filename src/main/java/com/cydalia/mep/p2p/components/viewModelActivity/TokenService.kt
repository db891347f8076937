package com.cydalia.mep.p2p.components.viewModelActivity

/**
 * A screen model: its first state, the step that moves a state on, the state that back leads to
 * and the state an error turns into.
 */
interface TokenService<S> {
    /**
     * A null result means dispatchPending launches nothing and returns false.
     */
    fun fetch(state: S): Any?

    suspend fun submit(state: S): S

    fun current(): S?

    fun handleError(state: S, error: Throwable): S?
}

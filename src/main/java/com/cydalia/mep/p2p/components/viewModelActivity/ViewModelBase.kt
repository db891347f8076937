package com.cydalia.mep.p2p.components.viewModelActivity

/**
 * [TokenService] under the names CommunicationViewModel gives its members; [A] is the type of the
 * pending event and [R] that of the generated state.
 */
interface ViewModelBase<S, A, R : S> : TokenService<S> {
    fun initialData(): S

    suspend fun generateContent(state: S): R

    fun pendingEvent(state: S): A?

    fun handleErrors(state: S, error: Throwable): S

    override fun current(): S? = initialData()

    override suspend fun submit(state: S): S = generateContent(state)

    override fun fetch(state: S): Any? = pendingEvent(state)

    override fun handleError(state: S, error: Throwable): S? = handleErrors(state, error)
}

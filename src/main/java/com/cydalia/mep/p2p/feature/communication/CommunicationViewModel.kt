/*
 * Moves the screen state forward one action at a time. generateContent reads state.action, applies
 * one step and returns the next state, which carries either a follow-up action or null.
 * defaultCallback empties the transactions and queues legacyCallback. legacyCallback has the
 * loader merge transactions into the content. ProxyInitialized stores its proxy and also queues
 * legacyCallback. Errors become a generic message, and the action is cleared.
 */
package com.cydalia.mep.p2p.feature.communication

import android.content.Context

import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelBase

import fi.cydalia.mep.p2p.R

class CommunicationViewModel(private val context: Context, private val loader: TransactionLoader): ViewModelBase<ScreenState, Any, ScreenState> {
    private val initialState = ScreenState(
        CommunicationContent(
            proxy = null,
            backendHasMoreTransactions = true,
            transactions = emptyList()
        ),
        errorDescription = null,
        action = null
    )

    override fun initialData(): ScreenState {
        return initialState
    }

    override suspend fun generateContent(state: ScreenState): ScreenState {
        val action = state.action
        return when (action) {
            // This is a reset: the list is emptied and backendHasMoreTransactions is set back to
            // true before the queued merge runs.
            ScanCallbacks.defaultCallback -> ScreenState(
                content = state.content.copy(backendHasMoreTransactions = true, transactions = emptyList()),
                errorDescription = null,
                action = ScanCallbacks.legacyCallback
            )
            ScanCallbacks.legacyCallback -> state.copy(
                content = loader.mergeTransactions(state.content),
                errorDescription = null,
                action = null
            )
            is ProxyInitialized ->
                state.copy(
                    content = state.content.copy(proxy = action.proxy),
                    action = ScanCallbacks.legacyCallback
                )
            null -> state
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun pendingEvent(state: ScreenState): Any? = null

    /**
     * The Throwable itself is dropped and only a generic string is kept. Setting action to null
     * leaves no step queued.
     */
    override fun handleErrors(state: ScreenState, error: Throwable): ScreenState {
        return state.copy(errorDescription = context.getString(R.string.error_generic), action = null)
    }
}

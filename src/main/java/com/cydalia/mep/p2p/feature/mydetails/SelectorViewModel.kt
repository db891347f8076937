/*
 * Base view model for selector screens that drives a DetailsContract through a load and submit
 * cycle on SelectorData. Each submit moves the state forward only while it is LOADING. A
 * SUBMITTING state sends the selected item and becomes DONE; otherwise the items and the cached
 * selection are fetched. Errors go through mapError, which subclasses may override.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.cydalia.mep.p2p.components.viewModelActivity.TokenService

abstract class SelectorViewModel(private val selectorActions: DetailsContract): TokenService<SelectorData> {
    /**
     * Every field starts as null, which getState reports as LOADING, so the first submit fetches
     * the items.
     */
    val initialState: SelectorData = SelectorData(null, null, null, null)

    override fun fetch(currentData: SelectorData): Any? = null

    override suspend fun submit(currentData: SelectorData): SelectorData {
        return loadSelection(currentData)
    }

    // While loading: either submit the pending selection or fetch the items and the current selection
    private suspend fun loadSelection(currentData: SelectorData): SelectorData {
        return when {
            currentData.getState() != ProfileDetails.LOADING -> currentData
            // With no selected item, the cached selection is loaded instead and submissionState
            // stays SUBMITTING. The state therefore stays LOADING, and the next call submits that
            // item if it is not null.
            currentData.submissionState == FormPhase.SUBMITTING -> currentData.selectedItem?.let {
                selectorActions.submit(it)
                currentData.copy(submissionState = FormPhase.DONE)
            } ?: currentData.copy(selectedItem = selectorActions.load())
            else -> {
                val items = selectorActions.fetchDetails()
                // Read after the list arrives, so a failed fetch throws before load runs.
                val cached = selectorActions.load()
                currentData.copy(items = items, selectedItem = cached)
            }
        }
    }

    override fun current(): SelectorData? = initialState

    override fun handleError(data: SelectorData, ex: Throwable): SelectorData? {
        return mapError(data, ex)
    }

    open fun mapError(currentData: SelectorData, ex: Throwable): SelectorData {
        return currentData.copy(errorDescription = selectorActions.errorMessage(ex))
    }
}

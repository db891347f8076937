/*
 * Immutable state of a selector screen; getState derives from it the phase to show.
 */
package com.cydalia.mep.p2p.feature.mydetails

data class SelectorData(
    val errorDescription: String?,
    val items: List<Any>?,
    val selectedItem: Any?,
    val submissionState: FormPhase?,
) {
    /**
     * The checks run in order, so an error wins. For example, errorDescription "x" with
     * submissionState DONE still gives ERROR, and null items with no submission give LOADING.
     */
    fun getState() = when {
        errorDescription != null -> ProfileDetails.ERROR
        submissionState == FormPhase.DONE -> ProfileDetails.DONE
        submissionState == FormPhase.SUBMITTING -> ProfileDetails.LOADING
        items == null -> ProfileDetails.LOADING
        else -> ProfileDetails.CONTENT
    }

    // The names the selection views read the same fields under.
    val accounts: List<Any>? get() = items
    val selectedAccount: Any? get() = selectedItem
    val selected: Any? get() = selectedItem

    fun status() = getState()

    fun screen() = getState()
}

/*
 * Holds the load state of the details screen and derives a status from it.
 */
package com.cydalia.mep.p2p.feature.mydetails

data class MyDetails(
    val isUpToDate: Boolean = true,
    val content: MyDetailsContent? = null,
    val errorDescription: String? = null
) {
    /**
     * An error wins over everything else, so content plus errorDescription "e" gives ERROR.
     * Missing or stale content gives LOADING_BASIC_INFO.
     */
    fun status(): MyDetailsStatus = when {
        errorDescription != null -> MyDetailsStatus.ERROR
        content == null || !isUpToDate -> MyDetailsStatus.LOADING_BASIC_INFO
        else -> MyDetailsStatus.ALL_LOADED
    }
}

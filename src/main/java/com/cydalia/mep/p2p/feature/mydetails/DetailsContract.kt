package com.cydalia.mep.p2p.feature.mydetails

/**
 * The data behind a selection screen: the current choice, submitting a new one, the items to pick
 * from and the message for a failure.
 */
interface DetailsContract {

    fun load(): Any?

    suspend fun submit(value: Any?)

    suspend fun fetchDetails(): List<Any>

    fun errorMessage(error: Throwable): String
}

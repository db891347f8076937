/*
 * Calls the block with the token and suspends until the returned SingleSource emits, rethrowing
 * its error.
 */
package com.cydalia.mep.p2p.network

import kotlinx.coroutines.rx2.await
import io.reactivex.SingleSource

class AwaitSingleContinuation<T>(private val block: (String) -> SingleSource<T>) : suspend (String) -> T {

    override suspend operator fun invoke(token: String): T {
        val data = block(token)
        return data.await()
    }
}

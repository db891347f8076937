/*
 * Suspend function that hands the block, wrapped to await its Single, to the caller's AuthRetrier
 * through callWithBearer.
 */
package com.cydalia.mep.p2p.network

import io.reactivex.SingleSource

class AuthCallContinuation<T>(private val authDecorator: AuthenticatedCaller, private val block: (String) -> SingleSource<T>) : suspend () -> T {

    override suspend operator fun invoke(): T {
        return authDecorator.authDecorator.callWithBearer(AwaitSingleContinuation(block))
    }
}

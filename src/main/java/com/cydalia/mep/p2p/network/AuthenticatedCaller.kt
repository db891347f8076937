/*
 * Runs requests that need an Authorization header value. Each path wraps the block so that the
 * AuthRetrier runs it in a coroutine on Dispatchers.IO. The coroutine is turned back into a
 * Single, and results are moved to the Android main thread. Errors then go to NetworkErrorHandler
 * as a side effect. The untyped execute, call and onUser variants cast whatever the block returns
 * to a SingleSource.
 */
package com.cydalia.mep.p2p.network

import com.bumptech.glide.manager.l
import com.cydalia.mep.p2p.network.auth.AuthRetrier
import com.cydalia.mep.ui.components.coroutines.fromCoroutine
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers

class AuthenticatedCaller(val authDecorator: AuthRetrier, private val schedulers: l, private val errorHandler: NetworkErrorHandler) {

    /**
     * Only a maintenance break is handled here; doOnError does not swallow the error, so the
     * subscriber still receives it.
     */
    fun <T> callWithMaintenanceHandling(block: (String) -> SingleSource<T>): Single<T> {
        return callAsSingle(block)
                .doOnError(errorHandler::handleMaintenanceError)
    }

    fun <T> callWithAuthErrorHandling(block: (String) -> SingleSource<T>): Single<T> {
        return callAsSingle(block)
                .doOnError(errorHandler::processAuthenticatedCallError)
    }

    /**
     * Runs a request that needs the bearer token: the block gets the Authorization header value.
     */
    fun <T> execute(block: (String) -> SingleSource<T>): Single<T> = callWithAuthErrorHandling(block)

    /**
     * The same for the app's request functions, whose result is a Single of any type.
     */
    @JvmName("executeAny")
    fun execute(block: (String) -> Any?): Single<Any> = callWithAuthErrorHandling(asSource(block))

    fun call(block: (String) -> Any?): Single<Any> = callWithAuthErrorHandling(asSource(block))

    fun onUser(block: (String) -> Any?): Single<Any> = callWithAuthErrorHandling(asSource(block))

    /**
     * The cast is unchecked for the type argument; a block returning something that is not a
     * SingleSource fails only when the block runs.
     */
    @Suppress("UNCHECKED_CAST")
    private fun asSource(block: (String) -> Any?): (String) -> SingleSource<Any> = { block(it) as SingleSource<Any> }

    /**
     * observeOn comes after the coroutine, so the doOnError handlers added above run on the main
     * thread.
     */
    fun <T> callAsSingle(block: (String) -> SingleSource<T>): Single<T> =
            fromCoroutine(Dispatchers.IO, AuthCallContinuation(this, block))
                    .observeOn(AndroidSchedulers.mainThread())
}

/*
 * Turns an error into a failed Rx stream for the call's request: kind 0 gives a failing Single,
 * and any other kind gives a failing Completable.
 */
package com.cydalia.mep.p2p.network.retrofit

import com.google.zxing.pdf417.decoder.ec.a
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Call

internal class RetrofitErrorMapper(private val call: Call<Any>, private val kind: Int) : (Throwable) -> Any {

    override fun invoke(error: Throwable): Any = when (kind) {
        0 -> Single.error<Any>(a.k(call.request(), error))
        else -> Completable.error(a.k(call.request(), error))
    }
}

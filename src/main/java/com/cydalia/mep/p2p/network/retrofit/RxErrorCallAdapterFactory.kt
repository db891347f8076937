/*
 * Retrofit call adapter factory that gets the RxJava 2 adapter, which subscribes on the io
 * scheduler, and passes it to a. When that factory has no adapter for the return type, null lets
 * Retrofit try the next factory.
 */
package com.cydalia.mep.p2p.network.retrofit

import com.google.zxing.pdf417.decoder.ec.a
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxErrorCallAdapterFactory : CallAdapter.Factory() {
    private val rxAdapterFactory =
        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? =
        @Suppress("UNCHECKED_CAST")
        (rxAdapterFactory[returnType, annotations, retrofit] as? CallAdapter<Any, *>)
            ?.let { a(it) }
}

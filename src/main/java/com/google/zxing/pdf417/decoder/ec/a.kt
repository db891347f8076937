package com.google.zxing.pdf417.decoder.ec

import com.cydalia.mep.p2p.network.MaintenanceBreakError
import com.cydalia.mep.p2p.network.P2PHttpException
import com.cydalia.mep.p2p.network.retrofit.RetrofitErrorMapper
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.Request
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException

/**
 * The app's own merged class kept under this package name. By constructor it is the Rx call
 * adapter that turns failed HTTP calls into the app's typed errors, a plain holder of one value
 * (b_2), or an action run on request.
 */
class a : CallAdapter<Any, Any>, Runnable {
    private val delegate: CallAdapter<Any, *>?
    private val action: (() -> Unit)?

    /** The value held by the holder role. */
    @JvmField
    var b_2: Any? = null

    constructor(delegate: CallAdapter<Any, *>) {
        this.delegate = delegate
        this.action = null
    }

    constructor() {
        this.delegate = null
        this.action = null
    }

    constructor(action: () -> Unit) {
        this.delegate = null
        this.action = action
    }

    override fun responseType(): Type = delegate!!.responseType()

    /**
     * Singles and Completables fail with the mapped error; any other return type is left as the
     * RxJava adapter made it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun adapt(call: Call<Any>): Any {
        return when (val adapted = delegate!!.adapt(call)) {
            is Single<*> -> (adapted as Single<Any>).onErrorResumeNext { e: Throwable ->
                RetrofitErrorMapper(call, 0)(e) as Single<Any>
            }
            is Completable -> adapted.onErrorResumeNext { e: Throwable ->
                RetrofitErrorMapper(call, 1)(e) as Completable
            }
            else -> adapted!!
        }
    }

    override fun run() {
        action!!()
    }

    companion object {
        /**
         * An HTTP error answer becomes a P2PHttpException carrying the error body, or a
         * MaintenanceBreakError when the backend is down for maintenance (503). Other errors, e.g.
         * a failed connection, pass unchanged.
         */
        @JvmStatic
        fun k(request: Request, error: Throwable): Throwable {
            if (error !is HttpException) {
                return error
            }
            if (error.code() == 503) {
                return MaintenanceBreakError()
            }
            val response = error.response()
            val body = response?.errorBody()?.string()
            return P2PHttpException(
                request.method,
                request.url.encodedPath,
                error.code(),
                body,
                response?.headers()?.toMultimap() ?: emptyMap<String, List<String>>()
            )
        }
    }
}

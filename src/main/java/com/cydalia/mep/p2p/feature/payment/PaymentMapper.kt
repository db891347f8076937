package com.cydalia.mep.p2p.feature.payment

import io.reactivex.functions.Function

/** Adapts a Kotlin function to an Rx [Function]. */
class PaymentMapper(val delegate: Function1<*, *>, val kind: Int) : Function<Any, Any> {

    /**
     * kind is never consulted, and every call goes straight to delegate.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any = (delegate as (Any?) -> Any?)(p0) as Any
}

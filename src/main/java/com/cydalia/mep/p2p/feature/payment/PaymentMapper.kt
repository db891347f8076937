package com.cydalia.mep.p2p.feature.payment

import io.reactivex.functions.Function

/** Adapts a Kotlin function to an Rx [Function]. */
class PaymentMapper(val delegate: (Any) -> Any, val kind: Int) : Function<Any, Any> {

    /**
     * kind is never consulted, and every call goes straight to delegate.
     */
    override fun apply(p0: Any): Any = delegate(p0)
}

package com.cydalia.mep.p2p.feature

import com.cydalia.mep.p2p.feature.payment.PaymentResult
import com.cydalia.mep.p2p.feature.payment.PaymentStatusError
import com.cydalia.mep.p2p.model.json.NewsItem
import com.cydalia.mep.p2p.model.json.PaymentStatus
import io.reactivex.functions.Function

/**
 * The value a failed call is replaced with, chosen by kind: 2 no news, 3 a failed payment result
 * (so the status check reports the failure), 4 false for a yes/no lookup.
 */
class ErrorFallback<T>(private val kind: Int) : Function<Throwable, T> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(error: Throwable): T = when (kind) {
        2 -> NewsItem.empty
        3 -> PaymentResult(PaymentStatus.FAILED, null, PaymentStatusError(PaymentStatus.FAILED, null))
        else -> false
    } as T
}

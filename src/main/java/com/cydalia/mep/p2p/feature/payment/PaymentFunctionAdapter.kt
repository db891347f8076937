/*
 * Wraps a Kotlin function as an RxJava Function so it can run inside operators, with index
 * choosing which concrete delegate class to expect and which type to cast the result to. A
 * delegate of another class, or a result of another type, throws ClassCastException at apply.
 * Indexes 6, 15 and any unlisted index call the delegate directly and only check that a
 * SingleSource comes back.
 */
package com.cydalia.mep.p2p.feature.payment

import android.view.View
import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder
import com.cydalia.mep.p2p.feature.recipient.views.ViewConfigurator
import com.cydalia.mep.p2p.model.json.PeerValidationResponse
import com.cydalia.mep.p2p.network.ApiCallFunction
import com.cydalia.mep.p2p.network.retrofit.RetrofitErrorMapper
import com.cydalia.mep.p2p.utils.ApiResult
import com.cydalia.mep.p2p.feature.payment.views.ContactViewAction
import com.cydalia.mep.ui.components.binding.Optional
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class PaymentFunctionAdapter(
    val delegate: (Any) -> Any?,
    val index: Int
) : Function<Any, Any?> {
    /**
     * Every branch except 14 casts the result to a non-null type, so a null from the delegate
     * fails the cast.
     */
    override fun apply(p1: Any): Any? {
        return when (index) {
            0 -> {
                (delegate as PaymentActions)(p1) as PaymentInfo
            }
            1 -> {
                (delegate as PaymentStepFunction)(p1) as SingleSource<*>
            }
            2 -> {
                (delegate as PaymentReducer)(p1) as SingleSource<*>
            }
            3 -> {
                (delegate as DeclarativeViewBuilder)(p1) as SingleSource<*>
            }
            4 -> {
                (delegate as PeerValidationMapper)(p1) as PaymentRecipient
            }
            5 -> {
                (delegate as PaymentActions)(p1) as Sender
            }
            6 -> {
                delegate(p1) as SingleSource<*>
            }
            7 -> {
                (delegate as PaymentActions)(p1) as SingleSource<*>
            }
            8 -> {
                (delegate as PaymentActions)(p1) as PaymentResult
            }
            9 -> {
                (delegate as PaymentActions)(p1) as Optional<Any?>
            }
            10 -> {
                (delegate as ContactViewAction)(p1) as List<*>
            }
            11 -> {
                (delegate as PeerPaymentValidator)(p1) as PeerValidationResponse
            }
            12 -> {
                (delegate as ViewConfigurator<Any?, Any?>)(p1) as List<*>
            }
            13 -> {
                (delegate as ApiCallFunction)(p1) as SingleSource<*>
            }
            14 -> {
                (delegate as ViewConfigurator<Any?, Any?>)(p1)
                // The delegate runs only for its side effect; its result is dropped and ApiResult
                // itself is returned.
                ApiResult
            }
            15 -> {
                delegate(p1) as SingleSource<*>
            }
            // Here the input must be a Throwable and the mapper's result a CompletableSource.
            16 -> {
                (delegate as RetrofitErrorMapper)(p1 as Throwable) as CompletableSource
            }
            else -> {
                delegate(p1) as SingleSource<*>
            }
        }
    }
}

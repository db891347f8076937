/*
 * Adapts a Kotlin one-argument function to RxJava's Function interface so it can be passed to
 * operators such as map on a Single. The integer kind picks which concrete function type the
 * stored function is cast to, and which type its result is cast to before it is returned. The
 * casts run on each apply call, not at construction, so a function paired with the wrong kind only
 * fails with a ClassCastException once the first value flows through.
 */
package com.cydalia.mep.npay.nasa

import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.p2p.components.utils.PermissionFlowFunction
import com.cydalia.mep.p2p.components.views.ViewConfigurator
import com.cydalia.mep.p2p.feature.attachment.DownloadResult
import com.cydalia.mep.p2p.feature.enroll.views.TextViewStyler
import com.cydalia.mep.p2p.feature.enroll.views.ViewBuilder
import com.cydalia.mep.p2p.feature.main.ActivityMain
import com.cydalia.mep.p2p.feature.main.MainPresenterCallback
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.feature.payment.AccountInfo
import com.cydalia.mep.p2p.feature.payment.AccountSummary
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentLambda
import com.cydalia.mep.p2p.feature.payment.PaymentPresenterLambda
import com.cydalia.mep.p2p.feature.payment.PaymentReducer
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.ui.components.binding.Optional
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Both fields are fixed at construction, and callers must pair each function with the kind written
 * for its type; for example, NasaLoginLauncher pairs a DispatchingLambda with kind 0, so each
 * result is checked to be a NasaBase.
 */
class FunctionMapper(val function: Function1<*, *>, val kind: Int) : Function<Any, Any> {

    /**
     * Each branch invokes the function once with the input unchanged. A null result makes the
     * casting branches throw, because every target type is non-nullable.
     */
    public override fun apply(input: Any): Any {
        val target = function
        val type = kind
        return when (type) {
            0 -> (target as DispatchingLambda).invoke(
                input
            ) as NasaBase
            1 -> (target as NasaLoginLauncher).invoke(
                input
            ) as SingleSource<*>
            2 -> (target as ActionHandler).invoke(
                input
            ) as SingleSource<*>
            3 -> (target as ActionHandler).invoke(
                input
            ) as NasaState
            4 -> (target as ActionHandler).invoke(
                input
            ) as SingleSource<*>
            5 -> (target as ActionHandler).invoke(
                input
            ) as ObservableSource<*>
            6 -> (target as DispatchingLambda).invoke(
                input
            ) as SingleSource<*>
            7 -> (target as ActionHandler).invoke(
                input
            ) as ActivityMain
            8 -> (target as PermissionFlowFunction).invoke(
                input
            ) as CompletableSource
            // This is the same PermissionFlowFunction type as kind 8, reached by its full name,
            // and both branches cast the result to CompletableSource.
            9 -> (target as com.cydalia.mep.p2p.components.utils.PermissionFlowFunction).invoke(
                input
            ) as CompletableSource
            // Kind 10 runs the handler only for its side effect, discards whatever it returns and
            // always returns false.
            10 -> {
                (target as ActionHandler).invoke(
                    input
                )
                false
            }
            11 -> (target as DispatchingLambda).invoke(
                input
            ) as DownloadResult
            12 -> (target as ViewBuilder).invoke(
                input
            ) as Optional<*>
            13 -> (target as ViewBuilder).invoke(
                input
            ) as SingleSource<*>
            14 -> (target as ViewBuilder).invoke(
                input
            ) as SingleSource<*>
            // Kinds 15 and 16 also discard the function's result and return Unit, so downstream
            // never sees the value the function produced.
            15 -> {
                (target as ViewConfigurator).invoke(
                    input
                )
                Unit
            }
            // This ViewConfigurator comes from the main feature package and is a different type
            // from the imported one used by kinds 15, 18 and 26.
            16 -> {
                (target as com.cydalia.mep.p2p.feature.main.ViewConfigurator).invoke(
                    input
                )
                Unit
            }
            17 -> (target as MainPresenterCallback).invoke(
                input
            ) as SingleSource<*>
            18 -> (target as ViewConfigurator).invoke(
                input
            ) as CompletableSource
            19 -> (target as NotificationResultMapper).invoke(
                input
            ) as Account
            20 -> (target as DispatchingLambda).invoke(
                input
            ) as String
            21 -> (target as PaymentPresenterLambda).invoke(
                input
            ) as SingleSource<*>
            22 -> (target as TextViewStyler).invoke(
                input
            ) as AccountSummary
            23 -> (target as DispatchingLambda).invoke(
                input
            ) as SingleSource<*>
            24 -> (target as NotificationResultMapper).invoke(
                input
            ) as List<*>
            25 -> (target as PaymentLambda).invoke(
                input
            ) as AccountInfo
            26 -> (target as ViewConfigurator).invoke(
                input
            ) as SingleSource<*>
            27 -> (target as PaymentLambda).invoke(
                input
            ) as Account
            // Kind 28 is the last numbered branch. Any other value, including negatives or numbers
            // above 28, falls through to the final branch, which casts the function to
            // NotificationResultMapper and its result to PaymentInfo.
            28 -> (target as PaymentReducer).invoke(
                input
            ) as SingleSource<*>
            else -> (target as NotificationResultMapper).invoke(
                input
            ) as PaymentInfo
        }
    }
}

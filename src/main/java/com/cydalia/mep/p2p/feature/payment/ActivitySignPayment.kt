/*
 * Runs a signing step for one order and returns its outcome to the caller. The "signingOrderId"
 * extra is written into the signing state, and a view switcher follows the SigningState derived
 * from that state. A SuccessResult comes back as RESULT_OK with "signingAuthorizationCode", and a
 * FailResult as RESULT_CANCELED with "signingError", the extra that
 * ActivityPayment.onActivityResult reads.
 */
package com.cydalia.mep.p2p.feature.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.view
import com.cydalia.mep.ui.components.viewSwitcher
import com.cydalia.mep.ui.components.binding.ObservableData

class ActivitySignPayment : ViewModelActivity() {

    lateinit var model: PaymentSigningViewModel
    lateinit var navigator: Navigator

    /** Applies a change to the signing state. */
    fun dispatch(model: PaymentSigningViewModel, change: SigningInfo.() -> SigningInfo) = commitState(model, change)

    fun stateOf(model: PaymentSigningViewModel) = getDataFor(model)

    fun signingInfo(model: PaymentSigningViewModel) = getDataFor(model)

    /** Hands the result back, or the error as a failure when there is no result. */
    fun showSigningResult(result: no.nordicsemi.android.support.v18.scanner.b?) =
            finishWithResult(result ?: FailResult(signingInfo(model).get().error))

    /**
     * A result that is neither SuccessResult nor FailResult finishes without calling setResult.
     */
    fun finishWithResult(result: no.nordicsemi.android.support.v18.scanner.b) {
        val intent = Intent()
        when(result) {
            is SuccessResult -> {
                intent.putExtra("signingAuthorizationCode", result.orderId)
                setResult(RESULT_OK, intent)
            }
            is FailResult -> {
                intent.putExtra("signingError", result.error)
                setResult(RESULT_CANCELED, intent)
            }
        }
        finish()
    }

    val signingLayout by lazy(SignPaymentLambda(this, 2))
    val doneView by lazy(SignPaymentLambda(this, 3))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra stores a null orderId.
        dispatch(model) { copy(orderId = intent?.getStringExtra("signingOrderId")) }

        val signingInfo = stateOf(model)
        // Derived from SigningInfo.state() and kept current through ObservableFieldUpdater;
        // NEEDS_SIGNING and SIGNING share the signing layout, while ERROR and DONE also get
        // SignPaymentLambda callbacks.
        val signingState = ObservableData((signingInfo.get() as SigningInfo).state())
        signingInfo.onChange(ObservableFieldUpdater(signingState, 11))
        viewSwitcher(signingState, listOf(
            Screen(setOf(
                SigningState.NEEDS_SIGNING,
                SigningState.SIGNING
            ), signingLayout as DeclarativeFrameLayout),
            Screen(SigningState.ERROR, view(NotificationResultMapper(9)), SignPaymentLambda(this, 0)),
            Screen(SigningState.DONE, doneView as View, SignPaymentLambda(this, 1))
        ))
        .layoutParams(NotificationResultMapper(10))
    }
}

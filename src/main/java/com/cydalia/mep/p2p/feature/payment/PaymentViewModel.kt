package com.cydalia.mep.p2p.feature.payment

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cydalia.mep.p2p.components.ObservableBinding
import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.feature.payment.OperationStatus.*
import com.cydalia.mep.p2p.service.ProfileRepository
import com.cydalia.mep.ui.components.binding.ObservableData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable

/**
 * Drives the payment flow. Each updateState call applies a change to the current PaymentInfo and
 * then runs the step chain below.
 */
class PaymentViewModel(
        val router: PaymentDependencies,
        confirmer: PaymentConfirmer,
        val context: Context,
        val userManager: ProfileRepository
) : LifecycleObserver {
    val state = ObservableData(PaymentInfo())
    /**
     * The same object as state, so reads and writes through either name see one value.
     */
    val stateHolder = state
    val stateBinding = ObservableBinding(stateHolder, NotificationResultMapper(29))

    val disposables = CompositeDisposable()

    /**
     * change runs synchronously on the current value. Steps then run in the listed order, each
     * receiving the previous step's output.
     */
    fun updateState(change: (PaymentInfo) -> PaymentInfo) {
        val initialData = Single.just(change(stateHolder.get()))

        // Presentation steps
        val resultData = initialData
                .withStep(this, ENTER_ID) { router.showEnterID() }
                .withStep(this, FETCH_EXTRA_SERVER_DATA) { router.fetchExtraServerData(it) }
                .withStep(this, FETCH_PROFILE_DATA) { router.loadUserProfile(context) }
                .withStep(this, ENTER_SENDER) { router.showEnterSender() }
                .withStep(this, VALIDATE_RECIPIENT) { router.validateRecipient(it, context) }
                .withStep(this, VALIDATE_BANK_ACCOUNT, router::validateRecipientAccounts)
                .withStep(this, SELECT_ACCOUNT, NotificationResultMapper(28) as (PaymentInfo) -> PaymentInfo)
                .withStep(this, CHECKING_FIRST_TIME_CHATTING, router::checkFirstChatStep)
                .withStep(this, ENTER_DETAILS) { router.showEnterDetails(it, context) }
                .withStep(this, PERFORM_OPERATION, router::checkSendingPaymentPermission)
                .withStep(this, SIGNING_IN_PROGRESS, router::initSigning)
                .withStep(this, POOLING_SIGNING_STATUS, router::prepareLoadingSignProgress)
                .withStep(this, PSD2_SIGNING_IN_PROGRESS, router::prepareLoadingSignProgressPSD2)
                .withStep(this, DONE, router::showConfirmation)

        // A successful result goes back into updateState, so the whole chain runs again on the new
        // state. Errors go to router.handleError. The subscription is kept so onDestroy can cancel
        // it.
        resultData
                .subscribe({ new -> updateState { new } }, router::handleError)
                .let { disposables.add(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() = updateState(router::resume)

    /**
     * clear() disposes pending subscriptions but leaves the container usable for later adds.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = disposables.clear()
}

/**
 * Steps are joined with flatMap, so a step starts only after the previous Single succeeds. Any
 * failure skips every later step.
 */
fun Single<PaymentInfo>.withStep(viewModel: PaymentViewModel, status: OperationStatus, change: (PaymentInfo) -> PaymentInfo): Single<PaymentInfo> {
    val step = DeclarativeViewBuilder(viewModel, status, change, 16)
    return flatMap { step(it) as SingleSource<PaymentInfo> }
}

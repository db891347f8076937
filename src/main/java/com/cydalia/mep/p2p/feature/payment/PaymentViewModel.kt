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
import java.util.concurrent.CopyOnWriteArrayList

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

    /** The same object as state: the payment the flow resumes from. */
    val pendingPayment = state

    /** Names the view model's state where the screen machinery reads it as the payment. */
    val payment = state

    /**
     * Changes whose steps are still running. Going back empties it, and a result whose change is
     * no longer queued is dropped.
     */
    val actionQueue: MutableList<(PaymentInfo) -> PaymentInfo> = CopyOnWriteArrayList()

    val navigation = Navigation()

    init {
        router.viewModel = this
    }

    /**
     * The screens visited, for going back: the current one and those before it.
     */
    inner class Navigation {
        val backStack = ArrayList<PaymentInfo>()
        var currentStep: PaymentInfo? = null
        val observableStep = state
    }

    /** Applies a change made on a screen and runs the flow on it. */
    fun commit(change: (PaymentInfo) -> PaymentInfo) = updateState(change)

    /**
     * change runs synchronously on the current value. Steps then run in the listed order, each
     * receiving the previous step's output.
     */
    fun updateState(change: (PaymentInfo) -> PaymentInfo) {
        val current = stateHolder.get()
        val initialData = Single.just(change(stateHolder.get()))

        // Presentation steps
        val resultData = initialData
                .withStep(this, ENTER_ID) { router.showEnterID(it) }
                .withStep(this, FETCH_EXTRA_SERVER_DATA) { router.fetchExtraServerData(it) }
                .withStep(this, FETCH_PROFILE_DATA) { router.loadUserProfile(it) }
                .withStep(this, ENTER_SENDER) { router.showEnterSender(it) }
                .withStep(this, VALIDATE_RECIPIENT) { router.validateRecipient(it, context) }
                .withStep(this, VALIDATE_BANK_ACCOUNT, router::validateRecipientAccounts)
                .withStep(this, SELECT_ACCOUNT, NotificationResultMapper(28) as (PaymentInfo) -> Single<PaymentInfo>)
                .withStep(this, CHECKING_FIRST_TIME_CHATTING, router::checkFirstChatStep)
                .withStep(this, ENTER_DETAILS) { router.showEnterDetails(it, context) }
                .withStep(this, PERFORM_OPERATION, router::checkSendingPaymentPermission)
                .withStep(this, SIGNING_IN_PROGRESS, router::initSigning)
                .withStep(this, POOLING_SIGNING_STATUS, router::prepareLoadingSignProgress)
                .withStep(this, PSD2_SIGNING_IN_PROGRESS, router::prepareLoadingSignProgressPSD2)
                .withStep(this, DONE, router::showConfirmation)

        // One pass runs every step whose status comes up, so a successful result is the state
        // the flow waits in for the user. Errors go to router.handleError. The subscription is
        // kept so onDestroy can cancel it.
        actionQueue.add(change)
        resultData
                .subscribe({ new -> if (actionQueue.remove(change)) moveTo(current, new) },
                        { error -> if (actionQueue.remove(change)) router.handleError(error) })
                .let { disposables.add(it) }
    }

    /**
     * Shows the flow's result. Leaving a screen the user can go back to keeps that screen's state
     * for going back.
     */
    private fun moveTo(previous: PaymentInfo, new: PaymentInfo) {
        val previousStatus = com.urbanairship.util.n.l(previous)
        if (previousStatus.canGoBack && previousStatus != com.urbanairship.util.n.l(new)) {
            navigation.backStack.add(previous)
            navigation.currentStep = new
        }
        state.set(new)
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
fun Single<PaymentInfo>.withStep(viewModel: PaymentViewModel, status: OperationStatus, change: (PaymentInfo) -> Single<PaymentInfo>): Single<PaymentInfo> {
    val step = DeclarativeViewBuilder(viewModel, status, change, 16)
    return flatMap { step(it) as SingleSource<PaymentInfo> }
}

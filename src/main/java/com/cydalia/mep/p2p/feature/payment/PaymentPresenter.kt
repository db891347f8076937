/*
 * Loads the user's account balance and publishes it as an observable payment view state that
 * follows the screen lifecycle. loadStatus chains the profile load, the account name lookup and a
 * balance request, then writes the outcome into state through PaymentPresenterLambda. onResume
 * starts this chain, onPause disposes pending work, and the listener added in onCreate reloads
 * whenever state is set back to ready.
 */
package com.cydalia.mep.p2p.feature.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.ui.components.binding.ObservableData
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class PaymentPresenter(val api: ApiServices,
                       val senders: PaymentDependencies2) : LifecycleObserver {

	/**
	 * Starts as ready; PaymentPresenterLambda kinds 1 and 2 replace it with a summary or with the
	 * empty state.
	 */
	val state = ObservableData<PaymentViewState>(PaymentViewStateReady.INSTANCE)

	val disposables = CompositeDisposable()

	/** The balance shown on the payment screens; the same object as state. */
	val balance = state

	fun loadStatus() {
		val senders = this.senders
		val source = senders.userManager.loadProfile()
		val mapped = source.map { NotificationResultMapper(1)(it) as Account }
		val accountTitles = mapped.map { it.accountName }
		// Each account name becomes a balance request through PaymentPresenterLambda kind 0.
		val summaries = accountTitles.flatMap { PaymentPresenterLambda(this, 0)(it) as Single<AccountSummary> }
		val onSuccess = Consumer<AccountSummary> { PaymentPresenterLambda(this, 1)(it) }
		// Only failures before the balance call reach the error consumer and set the empty state,
		// because kind 0 replaces balance errors with a summary.
		val disposable = summaries.subscribe(onSuccess, Consumer { PaymentPresenterLambda(this, 2)(it) })
		disposables.add(disposable)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	fun onCreate() {
		state.onChange(PaymentPresenterLambda(this, 3))
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun onPause() {
		// clear disposes the current subscriptions but keeps the container usable, so the next
		// onResume can add new ones.
		disposables.clear()
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun onResume() {
		loadStatus()
	}
}

package com.cydalia.mep.p2p.feature.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.npay.nasa.FunctionMapper
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.network.ApiServices
import io.reactivex.disposables.CompositeDisposable

class PaymentPresenter(val api: ApiServices,
                       val senders: SenderRepository) : LifecycleObserver {

	/**
	 * Starts as Ready; after onCreate, every later set to Ready triggers loadStatus.
	 */
	val state = ObservableData<PaymentViewState>(PaymentViewStateReady)

	val disposables = CompositeDisposable()

	fun loadStatus() {
		val senders = this.senders
		val source = senders.source.fetch()
		// Fetched senders become account titles, then AccountSummary values; success stores the
		// summary as state, failure stores the empty state.
		val mapped = source.map(FunctionMapper(NotificationResultMapper(1), 19))
		val accountTitles = mapped.map(FunctionMapper(DispatchingLambda(26, senders), 20))
		val summaries = accountTitles.flatMap(FunctionMapper(PaymentPresenterLambda(this, 0), 21))
		val onSuccess = LambdaConsumer(PaymentPresenterLambda(this, 1), 28)
		val disposable = summaries.subscribe(onSuccess, LambdaConsumer(PaymentPresenterLambda(this, 2), 29))
		disposables.add(disposable)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	fun onCreate() {
		state.onChange(PaymentPresenterLambda(this, 3))
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun onPause() {
		// clear() disposes running loads but keeps the container usable, so the next resume can
		// add a new subscription.
		disposables.clear()
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun onResume() {
		// Every resume starts a fresh load, replacing the one cancelled on pause.
		loadStatus()
	}
}

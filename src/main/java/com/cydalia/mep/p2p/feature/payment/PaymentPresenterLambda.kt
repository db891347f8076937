package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.npay.nasa.FunctionMapper
import com.cydalia.mep.p2p.feature.enroll.views.AccountTitleMapper
import com.cydalia.mep.p2p.network.ApiCallFunction

// kind 0 loads the account summary, 1 and 2 handle its result, 3 reacts to state changes
class PaymentPresenterLambda(private val presenter: PaymentPresenter, private val kind: Int) : Function1<Any?, Any> {
	override fun invoke(obj: Any?): Any {
		when (kind) {
			0 -> {
				val accountTitle = obj as String
				val api = presenter.api
				val request = ApiCallFunction(api, 5)
				val single = api.client.execute(request)
				val mapper = AccountTitleMapper(accountTitle, 2)
				// A failed account call still yields a summary with the title and no amount, so
				// this step never errors.
				return single.map(FunctionMapper(mapper, 22)).onErrorReturnItem(AccountSummary(bank = accountTitle, amount = null))
			}
			1 -> {
				val summary = obj as AccountSummary
				presenter.state.set(summary)
				return Unit
			}
			2 -> {
				// This is the error consumer: any upstream failure resets the state to empty.
				presenter.state.set(PaymentViewStateEmpty)
				return Unit
			}
			else -> {
				val viewState = obj as PaymentViewState
				// Only a change back to Ready starts a reload; other states are ignored.
				if (viewState is PaymentViewStateReady) {
					presenter.loadStatus()
				}
				return Unit
			}
		}
	}
}

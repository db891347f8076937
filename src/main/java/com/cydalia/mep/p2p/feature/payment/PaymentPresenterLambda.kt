/*
 * Holds the callbacks of PaymentPresenter, each reading or writing the presenter's api or state.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.Balance
import com.cydalia.mep.p2p.network.ApiCallFunction
import io.reactivex.SingleSource

// kind 0 loads the account summary, 1 and 2 handle its result, 3 reacts to state changes
class PaymentPresenterLambda(private val presenter: PaymentPresenter, private val kind: Int) : Function1<Any?, Any> {
	override fun invoke(obj: Any?): Any {
		when (kind) {
			0 -> {
				val accountTitle = obj as String
				val api = presenter.api
				val request = ApiCallFunction(api, 5)
				val single = api.authenticator.callWithAuthErrorHandling(request as (String) -> SingleSource<Balance>)
				// A successful balance becomes AvailableBalance; any upstream error is replaced by
				// a plain AccountSummary with a null amount, so this Single emits an item instead
				// of failing.
				return single.map<AccountSummary> { AvailableBalance(accountTitle, it.balance) }.onErrorReturnItem(AccountSummary(bank = accountTitle, amount = null))
			}
			1 -> {
				val summary = obj as AccountSummary
				presenter.state.set(summary)
				return Unit
			}
			2 -> {
				presenter.state.set(PaymentViewStateEmpty.INSTANCE)
				return Unit
			}
			else -> {
				val viewState = obj as PaymentViewState
				// Only a change back to the ready state starts a reload; summaries and the empty
				// state do not.
				if (viewState is PaymentViewStateReady) {
					presenter.loadStatus()
				}
				return Unit
			}
		}
	}
}

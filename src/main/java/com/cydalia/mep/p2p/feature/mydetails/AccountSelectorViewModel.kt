/*
 * Specialises the selector view model for accounts so that a PaymentFailureException becomes a
 * dialog request instead of an inline error.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.cydalia.mep.p2p.feature.payment.PaymentFailureException
import com.cydalia.mep.p2p.feature.psd2.Psd2Empty
import com.cydalia.mep.p2p.feature.psd2.Psd2Result
import com.cydalia.mep.p2p.feature.psd2.Required
import com.cydalia.mep.ui.components.binding.ObservableData

class AccountSelectorViewModel(private val accountSelector: AccountSelectorDataSource): SelectorViewModel(accountSelector) {
    val dialogState: ObservableData<Psd2Result> = ObservableData(Psd2Empty.INSTANCE)

    override fun mapError(currentData: SelectorData, ex: Throwable): SelectorData {
        return when(ex) {
            is PaymentFailureException -> {
                // The dialog gets the exception's message, or an empty string when it has none.
                // The blank SelectorData returned has only null fields, so getState reports
                // LOADING.
                dialogState.set(Required(ex.message ?: "", true))
                SelectorData(null, null, null, null)
            }
            else -> currentData.copy(errorDescription = accountSelector.errorMessage(ex))
        }
    }
}

/*
 * Callback whose kind selects one of three handlers for the accounts activity: reacting to a
 * signing result, applying a chosen IBAN to the view model, or resetting the selector state.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.cydalia.mep.p2p.feature.enroll.AccountListUpdater
import com.cydalia.mep.p2p.feature.enroll.Iban
import com.cydalia.mep.p2p.feature.psd2.Psd2Result
import com.cydalia.mep.p2p.feature.psd2.Required
import kotlinx.coroutines.launch

class MyAccountsCallbacks(private val activity: ActivityMyAccounts, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(kind) {
            0 -> {
                val error = p1 as Psd2Result
                // Signing opens only for a Required result and only while accountsChanged is
                // false. Every other result is ignored.
                if (error is Required && !activity.accountsChanged) {
                    activity.launch {
                        openBankingSigning(activity, error.openBankingUrl)
                    }
                }
                Unit
            }
            1 -> {
                activity.commitState(activity.viewModel(), AccountListUpdater(p1 as Iban, 2))
                Unit
            }
            else -> {
                // The cast only checks the argument's type. The argument is then dropped and the
                // initial state is returned.
                p1 as SelectorData
                activity.viewModel().initialState
            }
        }
    }
}

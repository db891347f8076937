/*
 * Returns an updated copy of a state, and kind picks the update. Kind 0 resets the enrollment IBAN
 * holder. Kind 1 also adds a manually entered account. Any other kind selects an account on a
 * SelectorData and marks it SUBMITTING.
 */
package com.cydalia.mep.p2p.feature.enroll

import com.cydalia.mep.p2p.feature.mydetails.FormPhase
import com.cydalia.mep.p2p.feature.mydetails.SelectorData
import com.cydalia.mep.p2p.model.json.Account

class AccountListUpdater(private val accountState: Iban, private val kind: Int) : Function1<Any, Any> {
    override fun invoke(data: Any): Any {
        return when (kind) {
            0 -> (data as EnrollmentData).copy(accountIban = EnrollDataHolder(accountState, EnrollmentObserver.instance))
            1 -> {
                val enrollmentData = data as EnrollmentData
                val holder = enrollmentData.accountIban.copy(value = accountState)
                val accounts = ArrayList<Account>()
                val existing = enrollmentData.accounts
                // A null account list counts as empty, so the result then holds only the manual
                // account.
                if (existing != null) {
                    accounts.addAll(existing)
                }
                // The manual entry goes last, so if an account with the same IBAN already exists,
                // distinctBy keeps that account and drops this entry.
                accounts.add(Account(bankId = "UNKNOWN", iban = accountState.value, manuallyEntered = true))
                // Keep only the first account for each IBAN
                enrollmentData.copy(accounts = accounts.distinctBy { it.iban }, accountIban = holder)
            }
            else -> {
                val selectorData = data as SelectorData
                selectorData.copy(selectedItem = Account(iban = accountState.value)).copy(submissionState = FormPhase.SUBMITTING)
            }
        }
    }
}

/*
 * Invoked with an IBAN, it re-derives the selected account from the accounts map as it stands at
 * call time.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import com.cydalia.mep.p2p.feature.enroll.Iban
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toOptional

class AccountSelectionUpdater(
    val selectedAccount: ObservableData<Optional<Account>>,
    val accountsByIban: ObservableData<Map<String, Account>>
) : (Iban) -> Unit {

    override fun invoke(iban: Iban) {
        // A missing key gives null, which toOptional wraps, so an IBAN with no account still
        // overwrites the previous selection.
        selectedAccount.set(accountsByIban.get()[iban.value].toOptional())
    }
}

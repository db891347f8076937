/*
 * Copies the value of each Iban it is called with into the wrapped string observable.
 */
package com.cydalia.mep.p2p.feature.add_account

import com.cydalia.mep.p2p.feature.enroll.Iban
import com.cydalia.mep.ui.components.binding.ObservableData

class AccountIbanBinder(private val target: ObservableData<String>) : (Iban) -> Unit {

    override fun invoke(iban: Iban) {
        target.set(iban.value)
    }
}

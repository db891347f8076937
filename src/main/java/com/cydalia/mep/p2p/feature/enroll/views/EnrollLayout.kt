/*
 * Builds one enrolment step as a vertical layout when given the step's error and value
 * observables; the constructor's argument order picks the step. The account step derives an
 * IBAN-keyed map from the account list, binds the list to that map and hands both to
 * EnrollFormLayout.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import com.cydalia.mep.p2p.feature.enroll.Iban
import com.cydalia.mep.p2p.feature.enroll.ObservableBinder
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

/**
 * Builds an enrolment step; [klass] 0 is the account selection step, 1 is the data step.
 */
class EnrollLayout private constructor(
    val klass: Int,
    val context: Context,
    val data: ObservableData<*>
) : (IReadOnlyObservableData<*>, IObservableData<*>) -> Any {

    constructor(context: Context, data: ObservableData<*>) : this(1, context, data)

    constructor(accounts: ObservableData<*>, context: Context) : this(0, context, accounts)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(error: IReadOnlyObservableData<*>, value: IObservableData<*>): Any = when (klass) {
        0 -> {
            val mutableIban = value as IObservableData<Iban>
            val accounts = data as ObservableData<List<Account>>
            // Accounts without an IBAN share one key, and for a repeated key associateBy keeps the
            // last account in list order.
            val accountsByIban = ObservableData(accounts.get().associateBy { account -> account.iban.orEmpty() })

            accounts.onChange(ObservableBinder(accountsByIban, 2))

            context.verticalLayout(EnrollFormLayout(context, accounts, mutableIban, error, accountsByIban))
        }
        else -> context.verticalLayout(EnrollDataLayout(context, error, data, 0))
    }
}

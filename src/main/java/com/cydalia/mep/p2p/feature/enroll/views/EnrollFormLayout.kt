/*
 * Builds one of two enrolment forms into a given linear layout, chosen by which constructor was
 * used. The account form keeps the entered IBAN and a selected account in sync in both directions.
 * It shows a selectable account frame fed by the source list, with item views from
 * EnrollFunctionAdapter, then an error text. The phone form pads and centres the layout, then adds
 * instruction text, a phone edit text bound to input and options, and an error text.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import android.view.Gravity
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder
import com.cydalia.mep.p2p.components.views.ViewStyler
import com.cydalia.mep.p2p.feature.about_app.TopSpacingAction
import com.cydalia.mep.p2p.feature.add_account.FieldUpdater
import com.cydalia.mep.p2p.feature.enroll.Iban
import com.cydalia.mep.p2p.feature.mydetails.views.BalanceTextFactory
import com.cydalia.mep.p2p.feature.mydetails.views.SelectableItemFrame
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.editText
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.toOptional
import fi.cydalia.mep.p2p.R

/**
 * Fills an enrolment layout; [klass] 0 is the account selection form, 1 is the phone number form.
 */
class EnrollFormLayout private constructor(
    val klass: Int,
    val context: Context,
    val source: ObservableData<*>,
    val input: IObservableData<*>,
    val error: IReadOnlyObservableData<*>,
    val options: ObservableData<*>
) : (DeclarativeLinearLayout) -> Unit {

    /**
     * The order input then error selects form 0; the other constructor takes the same types with
     * error before input.
     */
    constructor(
        context: Context,
        source: ObservableData<*>,
        input: IObservableData<*>,
        error: IReadOnlyObservableData<*>,
        options: ObservableData<*>
    ) : this(0, context, source, input, error, options)

    constructor(
        context: Context,
        source: ObservableData<*>,
        error: IReadOnlyObservableData<*>,
        input: IObservableData<*>,
        options: ObservableData<*>
    ) : this(1, context, source, input, error, options)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(layout: DeclarativeLinearLayout) {
        // The casts below are unchecked generic casts, so data of the wrong element type fails
        // only when values are read, not here.
        when (klass) {
            0 -> {
                val mutableIban = input as IObservableData<Iban>
                val accountsByIban = options as ObservableData<Map<String, Account>>

                // Seeds the selection from the IBAN already entered, before any listener is
                // attached.
                val selectedAccount = ObservableData(accountsByIban.get()[mutableIban.get().value].toOptional())
                selectedAccount.onChange(FieldUpdater(mutableIban, 1))
                // Selection changes go to the IBAN through FieldUpdater, and IBAN changes come
                // back through AccountSelectionUpdater. No listener is put on the map here, so a
                // new map only takes effect at the next IBAN change.
                mutableIban.onChange(AccountSelectionUpdater(selectedAccount, accountsByIban))

                // Adapter kind 0 builds a horizontal layout from each item's observable data, with
                // the context as receiver. The reflective name and signature are only reference
                // metadata and do not steer invoke.
                val itemView = EnrollFunctionAdapter(
                    1, context, AccountItemViews::class.java, "accountItemView",
                    "accountItemView(Landroid/content/Context;Lcom/cydalia/mep/ui/components/binding/IReadOnlyObservableData;)Lcom/cydalia/mep/ui/components/DeclarativeLinearLayout;",
                    1, 0
                )
                val noAccountsText = context.getString(R.string.my_accounts_no_accounts)

                layout.layoutParams(
                    SelectableItemFrame.create(context, selectedAccount, source, noAccountsText, itemView),
                    TopSpacingAction(21)
                )
                layout.layoutParams(BalanceTextFactory.errorText(context, error), TopSpacingAction(22))
            }
            else -> {
                layout.setPadding(Bounds(context.dip(12)))
                layout.gravity = Gravity.CENTER_HORIZONTAL

                layout.addInstructionText(context.getString(R.string.phone_number_body))

                val phoneEditText = context.editText(DeclarativeViewBuilder(context, input, options, 4))

                layout.layoutParams(phoneEditText, ViewStyler(21, context))

                // Changes of source are passed to the edit text through DispatchingLambda kind 15.
                source.onChange(DispatchingLambda(15, phoneEditText))

                layout.layoutParams(BalanceTextFactory.errorText(context, error), TopSpacingAction(25))
            }
        }
    }
}

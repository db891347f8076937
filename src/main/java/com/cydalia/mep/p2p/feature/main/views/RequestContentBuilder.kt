/*
 * Builds the payment request layout and its select-contact button around two shared observables,
 * the amount and the chosen contact. The context-first constructor sets case 1, which lays out an
 * amount field, a contact field and a button. That button comes from a new instance made with the
 * amount-first constructor, which sets case 0. Both instances hold the same observables and event
 * handler.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import android.view.Gravity
import android.widget.Button
import com.cydalia.mep.p2p.components.views.PaymentViewBinder
import com.cydalia.mep.p2p.components.views.PaymentViewBuilder
import com.cydalia.mep.p2p.feature.communication.CommunicationActionRunner
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.payment.views.AmountEditText
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.editText
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setEnabled_
import com.cydalia.mep.ui.components.space
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal

// Builds the request layout; the second constructor styles its select-contact button.
class RequestContentBuilder : (Any) -> Unit {

  /**
   * Only the constructors set this: the context-first one sets 1 and the amount-first one sets 0.
   * It selects the branch in invoke.
   */
  private val case: Int
  private val context: Context
  private val amount: ObservableData<BigDecimal>
  private val selectedContact: ObservableData<*>
  private val mainViewModel: MainEventHandler

  constructor(
    context: Context,
    amount: ObservableData<BigDecimal>,
    selectedContact: ObservableData<*>,
    mainViewModel: MainEventHandler
  ) {
    case = 1
    this.context = context
    this.amount = amount
    this.selectedContact = selectedContact
    this.mainViewModel = mainViewModel
  }

  override fun invoke(view: Any) {
    when (case) {
      0 -> {
        val button = view as Button
        // The flag starts true only for amounts above zero, so a zero or negative amount leaves
        // the button disabled at first.
        val isPositive = ObservableData(amount.get() > BigDecimal.ZERO)
        amount.onChange(ObservableDataBinder(isPositive, 12))
        button.id = R.id.select_contact
        button.text = context.getString(R.string.request_select_contact)
        button.setEnabled_(isPositive)
        button.onClick(CommunicationActionRunner(mainViewModel, amount, selectedContact, 2))
      }
      else -> {
        val layout = view as DeclarativeLinearLayout
        layout.gravity = Gravity.CENTER_HORIZONTAL
        layout.setBackgroundColor(context.getColor(R.color.veryLightPinkTwo))
        layout.space()

        val amountBinder = PaymentViewBinder(amount, 9)
        val amountEditText = AmountEditText(context)
        // The binder is applied before the edit text is added, so the view is already configured
        // when it joins the layout.
        amountBinder.invoke(amountEditText)
        layout.layoutParams(amountEditText, ViewInitializer(1))

        layout.layoutParams(
            context.editText(PaymentViewBuilder(context, selectedContact, 5)),
            RequestViewStyler(7, context)
        )

        layout.space()

        // These arguments follow the amount-first constructor's order, so the nested instance
        // takes the button branch instead of building the whole layout again.
        layout.layoutParams(
            context.button(RequestContentBuilder(amount, context, mainViewModel, selectedContact)),
            RequestViewStyler(4, context)
        )
      }
    }
  }

  constructor(
    amount: ObservableData<BigDecimal>,
    context: Context,
    mainViewModel: MainEventHandler,
    selectedContact: ObservableData<*>
  ) {
    case = 0
    this.amount = amount
    this.context = context
    this.mainViewModel = mainViewModel
    this.selectedContact = selectedContact
  }

}

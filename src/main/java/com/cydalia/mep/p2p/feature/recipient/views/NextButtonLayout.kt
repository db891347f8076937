/*
 * Builds the recipient number row. Mode 1 gives a white relative layout an edit text bound to
 * inputData, plus a button built by a mode 0 instance of this class that shares the same input and
 * callback. Mode 0 makes the button submit through ContactSubmitAction. It binds the button's
 * visibility to an observable that is seeded from the current input text and registered for
 * updates on inputData. The row therefore expects inputData to hold a String when the button is
 * built.
 */
package com.cydalia.mep.p2p.feature.recipient.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.cydalia.mep.p2p.components.views.PaymentViewBuilder
import com.cydalia.mep.p2p.components.views.RelativeLayoutStyler
import com.cydalia.mep.p2p.feature.enroll.views.ContactSubmitAction
import com.cydalia.mep.p2p.feature.payment.ChangeHandler
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.utils.PhoneNumberUtils
import com.cydalia.mep.ui.components.DeclarativeRelativeLayout
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.editText
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setVisibility_
import com.cydalia.mep.ui.components.binding.ObservableData
import fi.cydalia.mep.p2p.R

/**
 * Mode 0 configures the "next" button, mode 1 builds the input row holding it.
 */
class NextButtonLayout<in T, out R>(
    val context: Context,
    val inputData: ObservableData<*>,
    val onNext: (Contact) -> Unit,
    val mode: Int
) : (T) -> R {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: T): R {
        when (mode) {
            0 -> {
                val nextButton = o as Button
                // ContactSubmitAction mode 1 receives onNext and the same inputData the edit text
                // is built with.
                nextButton.onClick(ContactSubmitAction(onNext, inputData, 1))
                nextButton.text = context.getString(R.string.action_next)
                nextButton.id = R.id.recipient_next_button
                nextButton.gravity = Gravity.CENTER
                nextButton.setTextColor(Color.WHITE)
                // Only show the button while the typed number is valid
                val visibility = if (PhoneNumberUtils.isValidPhoneNumber(inputData.get() as String)) View.VISIBLE else View.INVISIBLE
                val visibilityData = ObservableData(visibility)
                // visibilityData holds only the initial value; later changes reach it through the
                // MappedDataUpdater mode 0 registered on inputData.
                inputData.onChange(MappedDataUpdater(visibilityData, 0))
                nextButton.setVisibility_(visibilityData)
            }
            else -> {
                val layout = o as DeclarativeRelativeLayout
                layout.setBackgroundColor(Color.WHITE)
                val text: EditText = context.editText(PaymentViewBuilder(inputData, context, 29))
                layout.layoutParams(text, ChangeHandler(context, 8, text))
                // The button is added after the edit text; its styler receives the parent layout,
                // while the edit text's ChangeHandler receives the edit text.
                layout.layoutParams(
                    context.button(NextButtonLayout(context, inputData, onNext, 0)),
                    RelativeLayoutStyler(context, layout)
                )
            }
        }
        return Unit as R
    }
}

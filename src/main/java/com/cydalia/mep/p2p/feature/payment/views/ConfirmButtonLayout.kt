/*
 * Builds a confirmation form into a given linear layout: horizontally centred content with 15 dp
 * padding, two styled text views, an input area and an OK button. A local observable string links
 * the input area to the button. The button's enabled flag starts from
 * EnrollViewUtils.isEighteenChars on that string and is refreshed through onChange, and its click
 * hands router and the observable to DeferredAction. The observable is created before both views
 * so they share one instance.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.content.Context
import android.view.Gravity
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.components.views.DeferredAction
import com.cydalia.mep.p2p.components.views.PaymentViewBuilder
import com.cydalia.mep.p2p.feature.main.views.RequestViewStyler
import com.cydalia.mep.p2p.feature.main.views.StartScanAction
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.retainStates
import com.cydalia.mep.ui.components.setEnabled_
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textView

internal class ConfirmButtonLayout(
    private val context: Context,
    private val observable: ObservableData<PaymentInfo>,
    private val router: EnrollFunctionAdapter
) : (DeclarativeLinearLayout) -> Unit {
    override fun invoke(layout: DeclarativeLinearLayout) {
        with(layout) {
            // This click handler is set on the whole container, separate from the button's own
            // handler below.
            onClick(StartScanAction(1, context))
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(context.run { Bounds(dip(15), dip(15), dip(15)) })

            layoutParams(textView(context, RequestViewStyler(24, context)))

            // Starts empty, so the button's first enabled state is computed from an empty string.
            val enrollFinalContactPhoneNumber: ObservableData<String> = ObservableData("")
            retainStates(enrollFinalContactPhoneNumber)

            space()

            layoutParams(
                    textView(context, PaymentViewBuilder(observable, context, 7)),
                    RequestViewStyler(25, context)
            )

            // Receives the same observable that the button checks and passes on click.
            layoutParams(
                    EnrollViewUtils.createVerticalLayout(
                            context,
                            enrollFinalContactPhoneNumber
                    ),
                    RequestViewStyler(26, context)
            )

            space()

            layoutParams(
                    button(context) {
                        // Evaluated once while the button is built; later values arrive through
                        // the onChange listener below.
                        val isEighteenChars = EnrollViewUtils.isEighteenChars(enrollFinalContactPhoneNumber.get())
                        val result = ObservableData(isEighteenChars)

                        // Keeps the button state in step with the entered number
                        enrollFinalContactPhoneNumber.onChange(ObservableFieldUpdater(result, 13))

                        setEnabled_(result)
                        // The observable itself is passed, not its current value, so the action is
                        // not tied to the text as it was at build time.
                        onClick(DeferredAction(router, 10, enrollFinalContactPhoneNumber))

                        setText(context.getString(android.R.string.ok))
                    },
                    RequestViewStyler(27, context)
            )
        }
    }
}

/*
 * Lays out one view passed in as Any?, in one of two ways fixed by the constructor used. One way
 * builds the enrolment verification screen: instructions, a PIN input, an error line and a status
 * text. The other styles and wires the payment form's next button. Both constructors fill the same
 * seven loosely typed fields, so what a field holds depends on mode, and invoke casts each one
 * back to the type that constructor accepted. Both branches bind views to ObservableData through
 * onChange listeners, so the views keep updating after invoke returns.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.Button
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.p2p.components.views.ContextBuilders
import com.cydalia.mep.p2p.components.views.DualBinding
import com.cydalia.mep.p2p.components.views.ViewConfigurator as ObservableBinding
import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder as TextBinding
import com.cydalia.mep.p2p.feature.about_app.AboutAppBuilders
import com.cydalia.mep.p2p.feature.add_account.AddAccountBinding
import com.cydalia.mep.p2p.feature.enroll.EnrollCode
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.EnrollModel
import com.cydalia.mep.p2p.feature.enroll.EnrollmentEventHandler
import com.cydalia.mep.p2p.feature.enroll.LoadingState
import com.cydalia.mep.p2p.feature.enroll.StateBinding
import com.cydalia.mep.p2p.feature.mydetails.views.errorText
import com.cydalia.mep.p2p.feature.payment.views.PaymentNextAction
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setEnabled_
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.pin_input.pinInput
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal

// Mode 0 builds the verification layout, mode 1 configures the payment form's next button.
class EnrollLayoutBuilder : (Any?) -> Unit {

    /**
     * Set only by the constructors: 0 by the verification one and 1 by the payment one. invoke
     * treats any value other than 0 as the button branch.
     */
    private val mode: Int
    private val context: Context
    private val stateData: ObservableData<*>
    /**
     * Holds the IObservableData<EnrollCode> in mode 0 and the PaymentForm in mode 1, which is why
     * it is typed Any?.
     */
    private val codeData: Any?
    private val pinData: ObservableData<Boolean>
    private val errorData: IReadOnlyObservableData<*>
    /**
     * In mode 1, errorData, enrollController and enrollModel hold the payment constructor's first,
     * second and third ObservableData. The button branch casts them back before building
     * PaymentNextAction.
     */
    private val enrollController: Any?
    private val enrollModel: Any?

    constructor(
        context: Context,
        stateData: ObservableData<EnrollDataHolder>,
        codeData: IObservableData<EnrollCode>,
        pinData: ObservableData<Boolean>,
        errorData: IReadOnlyObservableData<String>,
        enrollController: EnrollmentEventHandler,
        enrollModel: EnrollModel
    ) {
        mode = 0
        this.context = context
        this.stateData = stateData
        this.codeData = codeData
        this.pinData = pinData
        this.errorData = errorData
        this.enrollController = enrollController
        this.enrollModel = enrollModel
    }

    /**
     * The amount goes into stateData and the loading flag into pinData. The button branch reads
     * them back as a BigDecimal and a Boolean.
     */
    constructor(
        context: Context,
        amountData: ObservableData<BigDecimal>,
        loadingData: ObservableData<Boolean>,
        paymentForm: PaymentForm,
        firstData: ObservableData<*>,
        secondData: ObservableData<*>,
        thirdData: ObservableData<*>
    ) {
        mode = 1
        this.context = context
        this.stateData = amountData
        this.pinData = loadingData
        this.codeData = paymentForm
        this.errorData = firstData
        this.enrollController = secondData
        this.enrollModel = thirdData
    }

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                // Throws ClassCastException if a mode-0 builder is given anything other than a
                // DeclarativeLinearLayout.
                val layout = o as DeclarativeLinearLayout
                layout.setPadding(Bounds(context.dip(12)))
                layout.gravity = Gravity.CENTER_HORIZONTAL

                // Added first, so the instructions sit above every view added after them.
                layout.addInstructionText(context.getString(R.string.verify_body, ""))

                // pinEnabled is false only while the current state is LoadingState. StateBinding
                // keeps it updated as stateData changes, and both the PIN input and the status
                // text read it.
                val pinEnabled = ObservableData((stateData.get() as EnrollDataHolder).state != LoadingState)
                stateData.onChange(StateBinding(pinEnabled, 8))

                @Suppress("UNCHECKED_CAST")
                val code = codeData as IObservableData<EnrollCode>
                // The PIN text lives in its own ObservableData<String> and is synced both ways:
                // edits flow into code through AddAccountBinding, and changes to code are copied
                // back by PinCodeUpdater.
                val pinCodeData = ObservableData(code.get().input)
                pinCodeData.onChange(AddAccountBinding(code, 3))
                code.onChange(PinCodeUpdater(pinCodeData))

                // Built from pinCodeData and pinEnabled, so the input shows the current code and
                // follows the loading state.
                val input = context.pinInput(ObservableBinding(pinCodeData, 4, pinEnabled))
                layout.layoutParams(input, ContextBuilders(22, context))
                // Later changes of pinData are passed to the input through DispatchingLambda.
                pinData.onChange(DispatchingLambda(16, input))

                // Each code change also reaches this listener, which is built from stateData and
                // the enrolment handler and registered after PinCodeUpdater.
                code.onChange(ObservableBinding(stateData, 5, enrollController as EnrollmentEventHandler))

                // In this mode errorData is the read-only String error passed to the constructor.
                layout.layoutParams(errorText(context, errorData), ContextBuilders(23, context))

                layout.layoutParams(
                    context.textView(TextBinding(context, pinEnabled, enrollModel as EnrollModel, 5)),
                    AboutAppBuilders(26)
                )
            }
            else -> {
                // Mode 1 expects the Button itself; any other view type throws ClassCastException.
                val button = o as Button
                button.id = R.id.payment_form_next
                button.text = context.getString(R.string.payment_form_next)
                button.setFont(R.font.cydalia_bold)
                val color = context.getColor(R.color.yellowOrange)
                // A flat ColorDrawable is set first, and the tint list below then recolours it by
                // enabled state.
                button.background = ColorDrawable(color)

                // The button needs an amount above zero and no load in progress. Amount 10 with
                // loading false gives true; amount 0, or loading true, gives false. DualBinding is
                // registered on stateData only.
                val enabled = ObservableData((stateData.get() as BigDecimal) > BigDecimal.ZERO && !pinData.get())
                stateData.onChange(DualBinding(enabled, pinData, 3))
                button.setEnabled_(enabled)

                // The first matching state set wins, so an enabled button gets yellowOrange and
                // any other gets whiteTwo.
                val backgroundStates = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
                val backgroundColors = intArrayOf(context.getColor(R.color.yellowOrange), context.getColor(R.color.whiteTwo))
                button.backgroundTintList = ColorStateList(backgroundStates, backgroundColors)
                // A null outline provider gives the button no outline, and so no elevation shadow.
                button.outlineProvider = null

                val textStates = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
                val textColors = intArrayOf(context.getColor(R.color.darkBlue), context.getColor(R.color.darkGray))
                button.setTextColor(ColorStateList(textStates, textColors))

                // Each shared field is cast back to the payment type stored in it, so the action
                // gets the form, the amount and all three extra observables.
                button.onClick(
                    PaymentNextAction(
                        codeData as PaymentForm,
                        errorData as ObservableData<*>,
                        stateData,
                        enrollController as ObservableData<*>,
                        enrollModel as ObservableData<*>
                    )
                )
            }
        }
    }
}

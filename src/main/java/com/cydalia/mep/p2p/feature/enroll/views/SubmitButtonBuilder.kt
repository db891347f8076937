/*
 * Configures either a submit button or the scroll view holding a recipient form. Which one depends
 * on the constructor used: the one taking context first sets mode 1, and the one taking stateData
 * first sets mode 0. Both store the same four values. In mode 0 the button's enabled flag is
 * computed from the merged state and code observables and kept current by a StateBinding on the
 * merge. In mode 1 a fresh empty input is created, and the form gets the callback cast to a
 * Contact handler.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import android.widget.Button
import com.cydalia.mep.p2p.feature.enroll.CodeInput
import com.cydalia.mep.p2p.feature.enroll.DoneState
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.LoadingState
import com.cydalia.mep.p2p.feature.enroll.StateBinding
import com.cydalia.mep.p2p.feature.recipient.views.RecipientFormLayout
import com.cydalia.mep.p2p.feature.recipient.views.RecipientLayoutParams
import com.cydalia.mep.ui.components.DeclarativeNestedScrollView
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setEnabled_
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.merge
import com.cydalia.mep.p2p.feature.enroll.isValid
import com.cydalia.mep.p2p.model.json.Contact
import fi.cydalia.mep.p2p.R

// Mode 0 configures the submit button, mode 1 the scrollable form around it.
@Suppress("UNCHECKED_CAST")
class SubmitButtonBuilder : (Any?) -> Unit {

    private val mode: Int
    private val context: Context
    /**
     * Stored with star projections so both modes can share it. Mode 1 casts it to (Contact) ->
     * Unit, an unchecked cast covered by the class-wide suppression.
     */
    private val onSubmit: Function1<*, *>
    private val stateData: ObservableData<*>
    private val codeData: ObservableData<*>

    constructor(
        context: Context,
        onSubmit: Function1<*, *>,
        stateData: ObservableData<*>,
        codeData: ObservableData<*>
    ) {
        mode = 1
        this.context = context
        this.onSubmit = onSubmit
        this.stateData = stateData
        this.codeData = codeData
    }

    constructor(
        stateData: ObservableData<*>,
        codeData: ObservableData<*>,
        context: Context,
        onSubmit: Function1<*, *>
    ) {
        mode = 0
        this.stateData = stateData
        this.codeData = codeData
        this.context = context
        this.onSubmit = onSubmit
    }

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                val button = o as Button
                button.id = R.id.submit_btn
                // The flag is first computed from merged.get() and then updated through
                // merged.onChange, so it is correct before any change arrives.
                val merged = merge(stateData, codeData)
                val values = merged.get()
                // Enabled only when the state is neither LoadingState nor DoneState and the
                // entered value is valid. If any of these conditions fails, the button is disabled.
                val enabled = ObservableData(
                    (values.second as EnrollDataHolder).state != LoadingState &&
                        (values.second as EnrollDataHolder).state != DoneState &&
                        (values.first as CodeInput).isValid()
                )
                merged.onChange(StateBinding(enabled, 10))
                button.setEnabled_(enabled)
                // The label is the platform's ok string, not an app resource.
                button.text = context.getString(android.R.string.ok)
                button.minWidth = context.dip(100)
                // Clicking hands the stored submit callback and stateData to ContactSubmitAction.
                button.onClick(ContactSubmitAction(onSubmit, stateData, 0))
            }
            else -> {
                val root = o as DeclarativeNestedScrollView
                // Each mode-1 invoke starts the form with a new empty input, so no earlier text
                // carries over.
                val userInput = ObservableData("")
                root.setBackgroundColor(context.getColor(R.color.veryLightPinkTwo))
                root.layoutParams(
                    context.verticalLayout(RecipientFormLayout<Any?, Unit>(context, userInput, onSubmit as (Contact) -> Unit, stateData, codeData)),
                    RecipientLayoutParams(4)
                )
            }
        }
    }
}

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
import fi.cydalia.mep.p2p.R

// Mode 0 configures the submit button, mode 1 the scrollable form around it.
class SubmitButtonBuilder : (Any?) -> Unit {

    /**
     * Both constructors take the same arguments, so only their order selects the mode. Context
     * first gives 1, and state first gives 0.
     */
    private val mode: Int
    private val context: Context
    private val onSubmit: (String) -> Unit
    private val stateData: ObservableData<EnrollDataHolder>
    private val codeData: ObservableData<CodeInput>

    constructor(
        context: Context,
        onSubmit: (String) -> Unit,
        stateData: ObservableData<EnrollDataHolder>,
        codeData: ObservableData<CodeInput>
    ) {
        mode = 1
        this.context = context
        this.onSubmit = onSubmit
        this.stateData = stateData
        this.codeData = codeData
    }

    constructor(
        stateData: ObservableData<EnrollDataHolder>,
        codeData: ObservableData<CodeInput>,
        context: Context,
        onSubmit: (String) -> Unit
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
                // Merging lets a single binding react to changes in either the state or the code.
                val merged = stateData.merge(codeData)
                val values = merged.get()
                // Enabled only when the state is neither LoadingState nor DoneState and the code
                // input is valid. If any of these conditions fails, the button is disabled.
                val enabled = ObservableData(
                    (values.first as EnrollDataHolder).state != LoadingState &&
                        (values.first as EnrollDataHolder).state != DoneState &&
                        (values.second as CodeInput).isValid()
                )
                merged.onChange(StateBinding(enabled, 10))
                button.setEnabled_(enabled)
                button.text = context.getString(android.R.string.ok)
                button.minWidth = context.dip(100)
                button.onClick(ContactSubmitAction(onSubmit, stateData, 0))
            }
            else -> {
                val root = o as DeclarativeNestedScrollView
                // Every build starts with a fresh, empty input.
                val userInput = ObservableData("")
                root.setBackgroundColor(context.getColor(R.color.veryLightPinkTwo))
                root.layoutParams(
                    context.verticalLayout(RecipientFormLayout(context, userInput, onSubmit, stateData, codeData)),
                    RecipientLayoutParams(4)
                )
            }
        }
    }
}

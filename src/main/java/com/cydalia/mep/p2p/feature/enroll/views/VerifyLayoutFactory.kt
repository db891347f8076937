/*
 * Builds the verification screen as a vertical layout. State, PIN flag, handler and model are
 * fixed at construction; the error text and code come with each call. Each call creates a fresh
 * mode-0 EnrollLayoutBuilder from these seven values and passes it to verticalLayout, so separate
 * calls share only the constructor values.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import com.cydalia.mep.p2p.feature.enroll.EnrollCode
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.EnrollModel
import com.cydalia.mep.p2p.feature.enroll.EnrollmentEventHandler
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

class VerifyLayoutFactory(
    private val context: Context,
    private val stateData: ObservableData<EnrollDataHolder>,
    private val pinData: ObservableData<Boolean>,
    private val enrollHandler: EnrollmentEventHandler,
    private val enrollModel: EnrollModel
) : (IReadOnlyObservableData<String>, IObservableData<EnrollCode>) -> DeclarativeLinearLayout {
    override fun invoke(error: IReadOnlyObservableData<String>, code: IObservableData<EnrollCode>): DeclarativeLinearLayout {
        // The builder's parameter order differs from this method's: code goes third and error
        // fifth, matching the mode-0 constructor.
        val layoutBuilder = EnrollLayoutBuilder(context, stateData, code, pinData, error, enrollHandler, enrollModel)
        return context.verticalLayout(layoutBuilder)
    }
}

/*
 * Turns EnrollFormLayout into a two-argument function returning a vertical layout, pairing the
 * errorBinder and isPhoneInput fixed at construction with the error and phone data given on each
 * call.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.verticalLayout

class EnrollFormLayout2(val context: Context, val errorBinder: ObservableData<*>, val isPhoneInput: ObservableData<*>) : (IReadOnlyObservableData<*>, IObservableData<*>) -> DeclarativeLinearLayout {
    /**
     * Each call builds a new layout around a new EnrollFormLayout.
     */
    override operator fun invoke(error: IReadOnlyObservableData<*>, phone: IObservableData<*>): DeclarativeLinearLayout {
        val ctx = context
        return ctx.verticalLayout(EnrollFormLayout(ctx, errorBinder, error, phone, isPhoneInput))
    }
}

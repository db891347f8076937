package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.ui.components.binding.ObservableData
import com.redmadrobot.inputmask.MaskedTextChangedListener
import kotlin.jvm.internal.Ref

/**
 * Couples a property reference with the observable data bound to it: each value the mask extracts
 * from the field is kept in the reference first, so the field is not rewritten with its own text,
 * and then published to the data.
 */
class ObservableDataPair(val property: Ref.ObjectRef<String>, val data: ObservableData<*>) : MaskedTextChangedListener.ValueListener {
    @Suppress("UNCHECKED_CAST")
    override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
        property.element = extractedValue
        (data as ObservableData<Any?>).set(extractedValue)
    }
}

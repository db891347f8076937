/*
 * Works as a one-argument callback that computes a value from its argument and the constructor's
 * src, then stores it with set(value, true); index picks the computation. src and the argument are
 * cast to whatever each branch needs, and the result is cast unchecked to T, so the data's type
 * must match the chosen branch.
 */
package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.p2p.feature.communication.CommunicationEntry
import com.cydalia.mep.p2p.feature.communication.ItemAction
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.feature.payment.DeeplinkActivity
import com.cydalia.mep.p2p.model.BaseModel
import com.cydalia.mep.p2p.model.ErrorResult
import com.cydalia.mep.ui.components.binding.ObservableData
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal

// Derives a value from the received input and pushes it into the observable, selected by index.
class ObservableSetter2<T : Any> constructor(
    val data: ObservableData<T>,
    val src: Any?,
    val index: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (index) {
            0 -> data.set((src as ViewInitializer).invoke(it) as Boolean as T, true)
            1 -> data.set((it as CommunicationEntry).importantActions.contains(src as ItemAction) as T, true)
            // Only an ErrorResult yields the deeplink error text; any other model clears it to an
            // empty string.
            2 -> data.set(when (it as BaseModel) {
                is ErrorResult -> (src as DeeplinkActivity).getString(R.string.error_opening_deeplink)
                else -> ""
            } as T, true)
            else -> data.set((it as BigDecimal > BigDecimal.ZERO && !(src as ObservableData<Boolean>).get()) as T, true)
        }
    }
}

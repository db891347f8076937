/*
 * Resets two bound values whenever the object is called as a plain function, with the amount going
 * back to zero and the text to empty.
 */
package com.cydalia.mep.p2p.feature.main.views

import com.cydalia.mep.ui.components.binding.ObservableData

import java.math.BigDecimal

// Clears the amount and the message fields.
class ResetScreenAction(val amountData: ObservableData<BigDecimal>, val textData: ObservableData<String>): () -> Unit
{
    override fun invoke()
    {
        amountData.set(BigDecimal.ZERO)
        textData.set("")
    }
}

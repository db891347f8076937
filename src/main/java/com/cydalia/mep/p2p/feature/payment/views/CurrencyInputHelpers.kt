package com.cydalia.mep.p2p.feature.payment.views

import com.cydalia.mep.p2p.components.ViewBindingDispatcher
import com.cydalia.mep.ui.components.ConsumerField
import java.math.BigDecimal
import java.math.RoundingMode

// Parses the entered amount with two decimals, falling back to zero when the text is not a number.
fun TextPair.toCurrencyAmount(): BigDecimal =
    try {
        // Joins both parts and accepts a comma as decimal separator, e.g. "12" + ",5" gives 12.50.
        BigDecimal((first + second).replace(",", "."))
    } catch (e: NumberFormatException) {
        // CEILING rounds up, so 1.001 becomes 1.01 and -1.005 becomes -1.00.
        BigDecimal.ZERO
    }.setScale(2, RoundingMode.CEILING)

var CurrencyInput.value_ by ConsumerField<CurrencyInput, BigDecimal> { ViewBindingDispatcher(6)(this, it) }

/** The amount field under the name the bindings give it. */
typealias CurrencyInput = AmountEditText

package com.cydalia.mep.p2p.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Amounts as the app shows them: two decimals after a comma, thousands grouped with a space, e.g.
 * 1 234,50. A missing amount gives an empty text.
 */
object AmountFormatter {

    @JvmStatic
    fun format(amount: BigDecimal?): String {
        if (amount == null) return ""
        val symbols = DecimalFormatSymbols().apply {
            decimalSeparator = ','
            groupingSeparator = '\u00a0'
        }
        val format = DecimalFormat("#,##0.00", symbols)
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(amount)
    }
}

/*
 * Row style that shows a transaction's amount with a caller-chosen text color, a medium font and a
 * transparent icon.
 */
package com.cydalia.mep.p2p.feature.main

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.FontRes

import com.cydalia.mep.p2p.utils.AmountFormatter

import fi.cydalia.mep.p2p.R

import java.math.BigDecimal

data class WithAmountRow(val amount: BigDecimal, val textColorRes: Int) : ThemeStyle() {

    @FontRes
    override fun getTitleRes() = R.font.cydalia_medium

    @ColorRes
    override fun getPriority() = textColorRes

    @ColorRes
    override fun getIconRes() = android.R.color.transparent

    override fun getMaxLabelLines() = 5

    override fun getWeight() = 16f

    override fun getLabel(context: Context): String {
        // A zero amount is formatted as if there were no amount
        val actualAmount = if (amount?.compareTo(BigDecimal.ZERO) == 0) null else amount
        // compareTo ignores scale, so 0.00 also yields an empty label, while other amounts get
        // AmountFormatter's text plus the currency sign.
        return actualAmount?.let { AmountFormatter.format(it) + "\u20ac" } ?: ""
    }

    override fun toString() = "WithAmount(amount=$amount, textColorRes=$textColorRes)"
}

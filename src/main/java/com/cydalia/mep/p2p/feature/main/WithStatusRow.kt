/*
 * Row style that labels a transaction by its status, taking the icon color, the text color and the
 * label string from the status.
 */
package com.cydalia.mep.p2p.feature.main

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.FontRes

import com.cydalia.mep.p2p.model.json.Transaction

import fi.cydalia.mep.p2p.R

data class WithStatusRow(val status: Transaction.Status) : ThemeStyle() {

    @FontRes
    private val titleRes = R.font.cydalia_regular

    /**
     * The colors are read from the status once, at construction.
     */
    @ColorRes
    private val color: Int = status.bgColorRes

    @ColorRes
    private val priority: Int = status.textColorRes

    private val weight = 12f

    @ColorRes
    override fun getIconRes() = color

    @FontRes
    override fun getTitleRes() = titleRes

    @ColorRes
    override fun getPriority() = priority

    override fun getWeight() = weight

    override fun getLabel(context: Context): String {
        // The string is resolved on each call, so the label follows the given context's resources.
        return context.getString(status.stringId)
    }

    override fun getMaxLabelLines(): Int {
        return 17
    }

    override fun toString() = "WithStatus(status=$status)"
}

/*
 * Styles a TextView with one string resource, using a preset chosen by mode: 0 is centred and
 * bold, 1 is centred and plain, 2 is single-line with an end ellipsis, 3 is small white text, and
 * any other value is bold uppercase blue with padding. The two-argument constructor selects mode
 * 3.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.textColor

import fi.cydalia.mep.p2p.R

import java.util.Locale

class TextViewBinder(
    private val context: Context,
    private val stringResId: Int,
    private val mode: Int
): Function1<TextView, Unit> {
    /**
     * Takes the string id before the context, unlike the primary constructor.
     */
    constructor(stringResId: Int, context: Context) : this(context, stringResId, 3)
    override fun invoke(p1: TextView) {
        // Shadows the text view's own context inside the with blocks below
        val context = this.context
        when (mode) {
            0 -> {
            with(p1) {
                gravity = Gravity.CENTER
                typeface = Typeface.DEFAULT_BOLD
                // setTextSize with a single float argument uses scaled pixels.
                textSize = 16f
                text = context.getString(stringResId)
            }
            }
            1 -> {
            with(p1) {
                gravity = Gravity.CENTER
                textSize = 16f
                text = context.getString(stringResId)
            }
            }
            2 -> {
            with(p1) {
                text = context.getString(stringResId)
                ellipsize = TextUtils.TruncateAt.END
                // A single line plus END ellipsize cuts long text with a trailing ellipsis.
                isSingleLine = true
                setLines(1)
                textSize = 16f
            }
            }
            3 -> with(p1) {
                // setText with a resource id resolves through the view's own context, whereas the
                // other modes use the stored one.
                setText(stringResId)
                textColor = context.getColor(android.R.color.white)
                textSize = 12f
            }
            else -> with(p1) {
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(ContextCompat.getColor(context, R.color.cydalia_blue))
                // Locale.ROOT keeps the upper-casing independent of the device language.
                text = context.getString(stringResId).uppercase(Locale.ROOT)
                padding = Bounds(context.dip(10))
            }
        }
    }
}

/*
 * Draws a fixed piece of text centered in its bounds, sizing itself from the measured text width
 * and the font's line height. The Paint holds color, size and alpha, and alpha and color filter
 * changes go straight to it. getConstantState captures text, size, color and current alpha, so
 * newDrawable can rebuild an equal drawable.
 */
package com.cydalia.mep.ui.components

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

internal class TextDrawable(private val text: CharSequence,
                           private val textSize: Float,
                           @ColorInt private val textColor: Int) : Drawable() {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textAlign = Paint.Align.CENTER
        textSize = this@TextDrawable.textSize
    }
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, so a measured width of 41.6
     * becomes 42.
     */
    private val mIntrinsicWidth: Int = paint.measureText(text, 0, text.length).plus(0.5).toInt()
    /**
     * With a null argument, getFontMetricsInt returns only the recommended line spacing in pixels.
     */
    private val mIntrinsicHeight: Int = paint.getFontMetricsInt(null)
    // Y position to draw the text at the correct baseline
    private val meanlineOffset = (mIntrinsicHeight / 2.5f).toInt()

    override fun draw(canvas: Canvas) {
        // With CENTER alignment, x is the text's horizontal middle, and y is the baseline. For
        // example, a height of 20 gives an offset of 8, which puts the baseline 8 pixels below the
        // vertical center.
        canvas.drawText(text,
                0,
                text.length,
                bounds.centerX().toFloat(),
                bounds.centerY().toFloat() + meanlineOffset,
                paint)
    }

    override fun getIntrinsicHeight() = mIntrinsicHeight
    override fun getIntrinsicWidth() = mIntrinsicWidth
    /**
     * TRANSLUCENT because only the glyph pixels are painted and the rest stays transparent.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getAlpha() = paint.alpha
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    // Own constant state so that copies keep the text, size, color and alpha
    override fun getConstantState(): TextColorState {
        return TextColorState(text, textSize, textColor, alpha)
    }

    class TextColorState(private val text: CharSequence,
                                 private val textSize: Float,
                                 private val textColor: Int,
                                 private val alpha: Int) : ConstantState() {

        /**
         * No configuration-dependent resources are used.
         */
        override fun getChangingConfigurations() = 0
        override fun newDrawable() = newDrawable(null)

        /**
         * The constructor takes no alpha, so the saved alpha is applied after construction.
         */
        override fun newDrawable(res: Resources?): Drawable = TextDrawable(text, textSize, textColor).apply {
            setAlpha(this@TextColorState.alpha)
        }

        //Theme can´t apply
        override fun canApplyTheme() = false
    }
}

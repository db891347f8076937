/*
 * Draws a solid frame inside the drawable's bounds as four rectangles, one per edge, each as thick
 * as the matching Bounds value; one paint holds the color, and setAlpha and setColorFilter change
 * that paint.
 */
package com.cydalia.mep.ui.components

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal class BorderDrawable(private val spec: Bounds, private val borderColor: Int = Color.BLACK) : Drawable() {

    private val paint = Paint().apply {
        color = borderColor
    }

    override fun draw(canvas: Canvas) {
        val height = bounds.height().toFloat()
        val width = bounds.width().toFloat()
        // The side strips span the full height, so corners are painted twice; for example, 100x50
        // bounds with top 2 give a 100x2 strip along the top.
        arrayOf(
            RectF(0f, 0f, width, spec.top.toFloat()),
            RectF(0f, height - spec.bottom, width, height),
            RectF(0f, 0f, spec.left.toFloat(), height),
            RectF(width - spec.right, 0f, width, height)
        ).forEach {
            canvas.drawRect(it, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(filter: ColorFilter?) {
        paint.colorFilter = filter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

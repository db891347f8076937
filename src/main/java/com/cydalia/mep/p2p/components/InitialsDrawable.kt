package com.cydalia.mep.p2p.components

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.recyclerview.widget.z

internal class InitialsDrawable(private val model: z) : ShapeDrawable(OvalShape()) {
    /** The text paint for drawing the letter on the drawable. */
    private val textPaint: Paint = Paint().apply {
        color = model.c
        isAntiAlias = true
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    init {
        paint.color = model.b
        // Forces the oval fill fully opaque after its colour is set.
        paint.alpha = 255
    }

    /**
     * Draw the initials on top of the shape.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val bounds: Rect = bounds
        // Text coordinates below are relative to the bounds' top-left; restoreToCount undoes the
        // translate.
        val count = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

        // A negative model size means half of the shorter side.
        val fontSize = if (model.a >= 0) model.a else {
            // For 80x60 bounds the font size is 60 / 2 = 30.
            val width = bounds.width()
            val height = bounds.height()
            (if (width > height) height else width) / 2
        }

        textPaint.textSize = fontSize.toFloat()
        val width = (bounds.width() / 2).toFloat()
        // Ascent is negative, so this centres the glyph box: height 60, ascent -22, descent 6
        // gives (60 - 6 + 22) / 2 = 38.
        val height = (bounds.height() - textPaint.descent() -
                textPaint.ascent()) / 2
        // Throws ClassCastException if model.d is not a String.
        canvas.drawText(model.d as String, width, height, textPaint)

        canvas.restoreToCount(count)
    }

    /**
     * -1 means no intrinsic size, so the drawable takes whatever bounds it is given.
     */
    override fun getIntrinsicWidth(): Int = DEFAULT_INDEX

    override fun getIntrinsicHeight(): Int = DEFAULT_INDEX

    companion object {
        /**
         * The intrinsic width and height for the drawable: -1, so it has no intrinsic size.
         */
        private const val DEFAULT_INDEX = -1

        const val DEFAULT_FONT_SIZE = 0
    }
}

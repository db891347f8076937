/*
 * Gives a view a border: a LayerDrawable draws a BorderDrawable first, then the old background, or
 * a transparent one, inset by the border widths so the frame stays uncovered.
 */
package com.cydalia.mep.ui.components

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View

fun View.setBorders(
    spec: Bounds, borderColor: Int = Color.BLACK
) {
    background = LayerDrawable(arrayOf<Drawable>(
        BorderDrawable(spec, borderColor), background ?: ColorDrawable(Color.TRANSPARENT)
    )).apply {
        setLayerInset(1, spec.left, spec.top, spec.right, spec.bottom)
    }
}

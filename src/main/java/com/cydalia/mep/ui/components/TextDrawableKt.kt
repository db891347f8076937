/*
 * Wraps a string in a TextDrawable, defaulting to size 15, in Paint pixels, and black.
 */
@file:JvmName("TextDrawableKt")

package com.cydalia.mep.ui.components

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

fun String.asDrawable(textSize: Float = 15f, @ColorInt textColor: Int = Color.BLACK): Drawable {
    return TextDrawable(this, textSize, textColor)
}

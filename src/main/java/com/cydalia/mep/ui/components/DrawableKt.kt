/*
 * Adds a writable tint color to any Drawable, passed to DrawableCompat.setTint on that drawable.
 */
@file:JvmName("DrawableKt")

package com.cydalia.mep.ui.components

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

var Drawable.tint: Int by PlainConsumerField { tint ->
    DrawableCompat.setTint(this, tint)
}

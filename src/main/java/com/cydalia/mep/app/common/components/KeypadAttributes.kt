/*
 * Styling values NumericKeypad reads when building its keys: text colour and size, drawables,
 * margin and elevation.
 */
package com.cydalia.mep.app.common.components

import android.graphics.drawable.Drawable

data class KeypadAttributes(
        val textColor: Int,
        val textSize: Float,
        val buttonBgDrawable: Drawable?,
        val backgroundDrawable: Drawable?,
        val specialButtonBgDrawable: Drawable?,
        val buttonMargin: Int,
        val buttonElevation: Float
) {
    /**
     * Hand-built label: prints as Attributes with a fixed height=0, and shows textColor and
     * textSize as numButtonTextColor and numButtonTextSize.
     */
    override fun toString(): String =
        "Attributes(height=0, numButtonTextColor=$textColor, numButtonTextSize=$textSize, " +
            "buttonBgDrawable=$buttonBgDrawable, backgroundDrawable=$backgroundDrawable, " +
            "specialButtonBgDrawable=$specialButtonBgDrawable, buttonMargin=$buttonMargin, " +
            "buttonElevation=$buttonElevation)"
}

/*
 * Returns a theme attribute's resolved raw data, such as a colour; an unresolved attribute gives
 * 0.
 */
@file:JvmName("StylesKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.util.TypedValue

fun Context.themeColor(attrRes: Int) = TypedValue().let {
    theme.resolveAttribute(attrRes, it, true)
    it.data
}

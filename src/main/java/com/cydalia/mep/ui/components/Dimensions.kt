@file:JvmName("DimensionsKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.util.TypedValue
import android.view.View

/**
 * Density-independent pixels to pixels, rounded to the nearest pixel.
 */
fun Context.dip(value: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
).let { Math.round(it) }

fun View.dip(value: Int): Int = context.dip(value)

@JvmName("dipOf")
fun dip(context: Context, value: Int): Int = context.dip(value)

/**
 * Scale-independent pixels to pixels, for text sizes.
 */
fun Context.sp(value: Int): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, value.toFloat(), resources.displayMetrics
)

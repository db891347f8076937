/*
 * Loads a drawable resource through AppCompatResources and returns a transparent ColorDrawable
 * instead of null.
 */
package com.cydalia.mep.ui.components

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

fun Context.drawable(@DrawableRes id: Int): Drawable = AppCompatResources.getDrawable(this, id) ?: ColorDrawable(0)

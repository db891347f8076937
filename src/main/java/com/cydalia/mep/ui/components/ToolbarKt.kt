/*
 * Creates an AppCompat Toolbar without attributes, runs init on it, and returns it.
 */
@file:JvmName("ToolbarKt")

package com.cydalia.mep.ui.components

import android.content.Context
import androidx.appcompat.widget.Toolbar

fun Context.toolbar(init: (Toolbar) -> Unit) =
  Toolbar(this, null).also {
    init(it)
  }

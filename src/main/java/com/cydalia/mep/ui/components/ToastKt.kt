/*
 * Shows a toast with the given text from any Context, for either the long or the short duration.
 */
@file:JvmName("ToastKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.widget.Toast

fun Context.longToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

fun Context.shortToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

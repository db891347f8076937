@file:JvmName("SetterForms2Kt")

package com.cydalia.mep.ui.components

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

// More properties of this package under the setter names the app's view builders call them by.

fun TextView.setHtml_(html: IReadOnlyObservableData<String>) {
    html_ = html
}

fun TextView.setTextRes_(textRes: IReadOnlyObservableData<Int>) {
    textRes_ = textRes
}

fun TextView.setTextColorRes(colorRes: Int) {
    textColorRes = colorRes
}

/** Shadowed by the member when called by this name; the view builders import it under another. */
fun TextView.setTextColor(color: Int) {
    textColor = color
}

fun EditText.setMaxLength(length: Int) {
    maxLength = length
}

fun ImageView.setImage_(image: IReadOnlyObservableData<Drawable>) {
    image_ = image
}

fun ImageView.setSrc_(imageRes: IReadOnlyObservableData<Int>) {
    src_ = imageRes
}

/** Shadowed by the member when called by this name; the view builders import it under another. */
fun Drawable.setTint(color: Int) {
    tint = color
}

fun View.setClickable_(clickable: IReadOnlyObservableData<Boolean>) {
    isClickable_ = clickable
}

fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

fun View.setBackground_(background: IReadOnlyObservableData<Drawable>) {
    background_ = background
}

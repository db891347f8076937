@file:JvmName("SetterFormsKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

// The properties of this package under the setter names some screens call them by.

fun TextView.setText_(text: IReadOnlyObservableData<String>) {
    text_ = text
}

/** An edit text's text is bound both ways. */
fun EditText.setText_(text: IObservableData<String>) {
    text_ = text
}

fun View.setPadding(bounds: Bounds) {
    padding = bounds
}

fun ViewGroup.MarginLayoutParams.setMargin(bounds: Bounds) {
    margin = bounds
}

fun View.setEnabled_(enabled: IReadOnlyObservableData<Boolean>) {
    isEnabled_ = enabled
}

fun View.setVisible_(visible: IReadOnlyObservableData<Boolean>) {
    isVisible_ = visible
}

fun CompoundButton.setChecked_(checked: IObservableData<Boolean>) {
    isChecked_ = checked
}

fun TextView.setFont(fontRes: Int) {
    font = fontRes
}

fun ImageView.setSrc(imageRes: Int) {
    src = imageRes
}

fun ImageView.setTint(color: Int) {
    tint = color
}

fun longToast(context: Context, text: String) = context.longToast(text)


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


fun View.setPadding_(padding: IReadOnlyObservableData<Bounds>) {
    padding_ = padding
}

fun View.setBackgroundColor_(color: IReadOnlyObservableData<Int>) {
    backgroundColor_ = color
}

fun View.setVisibility_(visibility: IReadOnlyObservableData<Int>) {
    visibility_ = visibility
}

/** Null text shows nothing. */
fun TextView.setHtml(text: String?) {
    html = text ?: ""
}

@file:JvmName("SetterFormsKt")

package com.cydalia.mep.ui.components

import android.content.Context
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

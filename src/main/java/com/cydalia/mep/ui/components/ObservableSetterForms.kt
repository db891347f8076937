@file:JvmName("ObservableSetterFormsKt")

package com.cydalia.mep.ui.components

import android.view.View
import android.widget.TextView
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

// More properties of this package under the setter names some screens call them by.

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

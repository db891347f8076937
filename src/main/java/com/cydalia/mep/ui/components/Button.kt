package com.cydalia.mep.ui.components

import android.content.Context
import android.widget.Button

/**
 * init runs right after construction, before the button has a parent.
 */
fun Context.button(init: Button.() -> Unit = {}): Button {
    return Button(this).apply(init)
}

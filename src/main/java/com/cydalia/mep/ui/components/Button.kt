/*
 * Creates a Button and applies an init block, which does nothing by default; buttonOf is the
 * Java-facing form.
 */
package com.cydalia.mep.ui.components

import android.content.Context
import android.widget.Button

fun Context.button(init: Button.() -> Any? = ::configureButton): Button {
    return Button(this).apply { init() }
}

@JvmName("buttonOf")
fun button(context: Context, init: Button.() -> Any? = ::configureButton) = context.button(init)

fun configureButton(view: Button) = Unit

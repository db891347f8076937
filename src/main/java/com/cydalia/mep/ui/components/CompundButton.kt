/*
 * Binds a compound button's checked state both ways to an observable Boolean through
 * SyncFieldField. One lambda forwards each toggle of the button into the observable. The other
 * applies values to the button and ignores null. The file also provides CheckBox and Switch
 * builders that run an init block on the new view.
 */
package com.cydalia.mep.ui.components

import android.content.Context
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Switch
import com.cydalia.mep.ui.components.binding.IObservableData

@get:Throws(SetOnly::class)
var CompoundButton.isChecked_: IObservableData<Boolean> by SyncFieldField<CompoundButton, Boolean>(
    { data ->
        bindCheckedListener(data)
    },
    { checked ->
        applyChecked(checked)
    }
)

/**
 * Replaces any checked-change listener set earlier on the button.
 */
fun CompoundButton.bindCheckedListener(data: IObservableData<Boolean>) {
    setOnCheckedChangeListener { _, isChecked ->
        data.set(isChecked)
    }
}

fun CompoundButton.applyChecked(checked: Boolean?) {
    // A null value returns early and leaves the button's state unchanged.
    isChecked = checked ?: return
}

fun Context.checkBox(init: CheckBox.() -> Any?): CheckBox {
    return CheckBox(this).apply { init() }
}

fun Context.switch(init: Switch.() -> Any? = ::configureSwitch): Switch {
    return Switch(this).apply { init() }
}

/**
 * The switch builder under the name Java gives it (switch is a Java keyword).
 */
fun Context.switch_(init: Switch.() -> Any? = ::configureSwitch): Switch = switch(init)

fun configureSwitch(view: Switch) = Unit

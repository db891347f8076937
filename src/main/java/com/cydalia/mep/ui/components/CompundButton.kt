package com.cydalia.mep.ui.components

import android.content.Context
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Switch
import com.cydalia.mep.ui.components.binding.IObservableData

/**
 * Assigning replaces any earlier checked-change listener, so only the last bound data gets user
 * toggles. Reading throws SetOnly.
 */
@get:Throws(SetOnly::class)
var CompoundButton.isChecked_: IObservableData<Boolean> by SyncFieldField<CompoundButton, Boolean>(
    { data ->
        setOnCheckedChangeListener { _, isChecked ->
            data.set(isChecked)
        }
    },
    { checked ->
        isChecked = checked
    }
)

fun Context.checkBox(init: CheckBox.() -> Unit): CheckBox {
    return CheckBox(this).apply(init)
}

fun Context.switch(init: Switch.() -> Unit = {}): Switch {
    return Switch(this).apply(init)
}

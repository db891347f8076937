package com.google.android.material.chip

import android.widget.CompoundButton

/**
 * The app's own checked-change listener kept under this package name; kind 1 hands the new checked
 * state to the listener function it was built with.
 */
class a(private val kind: Int, private val listener: (Any?) -> Any?) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        listener(isChecked)
    }
}

/*
 * SeekBar that publishes its enabled state as a read-only observable, updated on each setEnabled
 * call, and can reset its progress to zero.
 */
package com.cydalia.mep.ui.components

import android.content.Context
import android.widget.SeekBar
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

class CustomSeekBar @JvmOverloads constructor (context: Context) : SeekBar(context) {

    /**
     * Starts as true to match a view's default enabled state.
     */
    private val _enabledFlag = ObservableData(true)
    val enabledFlag: IReadOnlyObservableData<Boolean> = _enabledFlag

    fun resetProgress() {
        this.progress = 0
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        _enabledFlag.set(enabled)
    }
}

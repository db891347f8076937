/*
 * Callback that sets the shared boolean to true for codes 0 and 1, whatever its argument is, and
 * passes the argument to setDataValue for any other code, returning that result.
 */
package com.cydalia.mep.p2p.feature.settings

import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.setDataValue

internal class DevSettingsBinding(private val data: ObservableData<Boolean>, private val action: Int) :
    (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return when (action) {
            // Any change marks the settings as modified
            0 -> {
                data.set(true)
                Unit
            }
            1 -> {
                data.set(true)
                Unit
            }
            else -> setDataValue(data, v)
        }
    }
}

/*
 * Wraps one of several unrelated no-argument actions behind a mode fixed at construction, and
 * casts target to the type that mode needs, so a mismatched mode and target throw
 * ClassCastException only when invoked.
 */
package com.cydalia.mep.p2p.feature.recipient.views

import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.fab_menu.FabViewModel
import com.cydalia.mep.ui.components.fab_menu.MenuItem
import com.cydalia.mep.ui.components.fab_menu.configureFab
import com.cydalia.mep.ui.components.fab_menu.configureMenuItem

/**
 * Shared no-argument callback whose behaviour is selected by [mode].
 */
class ActionSupplier<out R>(val mode: Int, val target: Any?) : () -> R {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R {
        val result: Any? = when (mode) {
            0 -> {
                (target as ObservableData<Any?>).set("")
                Unit
            }
            // Mode 1 returns a String, e.g. userIdHash "ab12" gives "user_pin_ab12".
            1 -> {
                val settings = target as AppSettings
                "user_pin_" + settings.userIdHash
            }
            2 -> configureMenuItem(target as MenuItem)
            else -> configureFab(target as FabViewModel)
        }
        return result as R
    }
}

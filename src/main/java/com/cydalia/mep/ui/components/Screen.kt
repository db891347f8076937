package com.cydalia.mep.ui.components

import android.view.View

data class Screen<ScreenType: Enum<ScreenType>>(
        val types: Set<ScreenType>,
        val view: View,
        val onEnter: () -> Any? = ::noOpActionA,
        val onLeave: () -> Any? = ::noOpActionB
) {
    // Single-type shorthand that builds types from type with setOf.
    constructor(type: ScreenType, view: View, onEnter: () -> Any? = ::noOpActionC, onLeave: () -> Any? = ::noOpActionD)
            : this(setOf(type), view, onEnter, onLeave)

    companion object {
        // The default enter and leave actions, which do nothing.
        @JvmStatic fun noOpActionA(): Any = Unit
        @JvmStatic fun noOpActionB(): Any = Unit
        @JvmStatic fun noOpActionC(): Any = Unit
        @JvmStatic fun noOpActionD(): Any = Unit
    }
}

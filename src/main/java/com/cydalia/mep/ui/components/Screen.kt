package com.cydalia.mep.ui.components

import android.view.View
import com.bumptech.glide.d

internal data class Screen<ScreenType: Enum<ScreenType>>(
        val types: Set<ScreenType>,
        val view: View,
        val onEnter: () -> Unit = {},
        val onLeave: () -> Unit = {}
) {
    // Single-type shorthand that builds types from type with d.v.
    constructor(type: ScreenType, view: View, onEnter: () -> Unit = {}, onLeave: () -> Unit = {})
            : this(d.v(type), view, onEnter, onLeave)
}

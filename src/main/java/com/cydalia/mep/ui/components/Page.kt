package com.cydalia.mep.ui.components

import android.view.View

data class Page<PageType : Enum<PageType>>(
    val types: Set<PageType>,
    val view: View,
    val onEnter: View.() -> Unit = {},
    val onLeave: View.() -> Unit = {}
) {
    // Shortcut for a page that stands for exactly one enum value.
    constructor(type: PageType, view: View, onEnter: View.() -> Unit = {}, onLeave: View.() -> Unit = {}) :
            this(setOf(type), view, onEnter, onLeave)
}

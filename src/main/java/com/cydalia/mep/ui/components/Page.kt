/*
 * Describes one pager page: the view shown, the enum types it stands for, and the actions run on
 * that view when it is entered and left.
 */
package com.cydalia.mep.ui.components

import android.view.View

data class Page<PageType : Enum<PageType>>(
    val types: Set<PageType>,
    val view: View,
    val onEnter: View.() -> Any? = ::noopEnter,
    val onLeave: View.() -> Any? = ::noopLeave
) {
    /**
     * Wraps a single type in a one-element set, so a caller with one type need not build the set.
     */
    constructor(type: PageType, view: View, onEnter: View.() -> Any? = ::noopEnterAlt, onLeave: View.() -> Any? = ::noopLeaveAlt) :
            this(setOf(type), view, onEnter, onLeave)

    companion object {
        // The default enter and leave actions, which do nothing.
        @JvmStatic fun noopEnter(view: View) = Unit
        @JvmStatic fun noopLeave(view: View) = Unit
        @JvmStatic fun noopEnterAlt(view: View) = Unit
        @JvmStatic fun noopLeaveAlt(view: View) = Unit
    }
}

/*
 * Each call adds one drawer entry to a layout the caller owns. The entry is a single tappable text
 * view, placed through the layout's layoutParams with asRow, so the drawer has as many entries as
 * calls.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.graphics.Color
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.addRippleEffect
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.font
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import fi.cydalia.mep.p2p.R

/**
 * The entries of the navigation drawer.
 */
object NavigationDrawerItems {
    /** Adds a full-width entry with the given id and label that runs [action] when tapped. */
    @JvmStatic
    fun addItem(layout: DeclarativeLinearLayout, id: Int, labelRes: Int, action: () -> Any?) {
        val context = layout.context
        val item = context.textView {
            // The caller's id stays on the view so the entry can be found by id later. Two entries
            // given the same id cannot be told apart that way.
            this.id = id
            text = context.getString(labelRes)
            textSize = 18f
            textColor = Color.BLACK
            font = R.font.cydalia_medium
            padding = Bounds(vertical = context.dip(14))
            // The ripple gives tap feedback. The action may return any value, and addItem does
            // nothing with it.
            addRippleEffect()
            onClick(action)
        }
        with(layout) { item.layoutParams { asRow() } }
    }
}

/*
 * Configures one view handed in at call time as a confirm button, a cancel text, a borderless
 * cancel button, an accept button, a help icon or a close button, chosen by the constructor's
 * index, and wires its click to the stored action. Because the instance is itself a one-argument
 * function, it can be passed wherever a view initializer is expected. Each branch casts the view
 * to the type it needs, so a view of the wrong type throws ClassCastException.
 */
package com.cydalia.mep.p2p.components.views

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.src
import com.cydalia.mep.ui.components.textColor
import fi.cydalia.mep.p2p.R

// Sets up a button-like view that triggers the given action, selected by index.
class ButtonConfigurer(
    val context: Context,
    val action: () -> Unit,
    val index: Int) : (Any?) -> Unit {

    /**
     * Any index outside 0..4, including a negative one, falls through to the close-button branch.
     */
    override fun invoke(view: Any?)
    {
        when(index) {
            0 -> {
                val button = view as Button
                button.text = context.getString(android.R.string.ok)
                // Only index 0 attaches the action directly; every other branch wraps it in a
                // ClickAction with its own numeric code.
                button.onClick(action)
            }
            1 -> {
                val text = view as TextView
                text.id = R.id.cancel
                text.text = context.getString(R.string.cancel)
                text.textColor = context.getColor(R.color.darkBlue)
                text.textSize = 13f
                text.padding = Bounds(left = context.dip(8), right = context.dip(15), bottom = context.dip(15))
                text.gravity = Gravity.LEFT
                text.onClick(ClickAction(1, action))
            }
            2 -> {
                val button = view as Button
                button.text = context.getString(R.string.cancel)
                // Setting the background to null removes the button's drawn background and leaves
                // only its text.
                button.background = null
                button.onClick(ClickAction(4, action))
            }
            3 -> {
                val button = view as Button
                button.text = context.getString(R.string.accept)
                button.onClick(ClickAction(3, action))
            }
            4 -> {
                val image = view as ImageView
                image.src = R.drawable.ic_help_outline
                image.padding = Bounds(context.dip(8))
                image.onClick(ClickAction(10, action))
            }
            else -> {
                val button = view as Button
                button.id = R.id.close_button
                button.text = context.getString(android.R.string.ok)
                button.onClick(ClickAction(11, action))
            }
        }
    }
}

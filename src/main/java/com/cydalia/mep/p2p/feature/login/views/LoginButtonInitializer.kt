/*
 * Configures one of three clickable login views, chosen once by the constructor id. invoke casts
 * its argument to the view type that id expects, styles it from resources, and attaches a
 * NavigationAction built from the listener and a number. As a (Any) -> Unit, it can be handed to a
 * view builder as an init block.
 */
package com.cydalia.mep.p2p.feature.login.views

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.textColor
import fi.cydalia.mep.p2p.R

// id selects the help button, the settings icon or the edit details button
class LoginButtonInitializer(private val context: Context, private val listener: Navigator, private val id: Int) : (Any) -> Unit {
    override fun invoke(p1: Any){
        when (id) {
            0 -> {
                // The cast throws ClassCastException if id 0 is paired with a view that is not a
                // Button, so the id and the view kind must match.
                val button = p1 as Button
                button.text = context.getString(R.string.need_help)
                // The transparent background leaves only the text visible, drawn in the links'
                // blue so that it reads on the light page.
                button.setBackgroundColor(context.getColor(android.R.color.transparent))
                button.textSize = 16f
                button.setFont(R.font.cydalia_regular)
                button.textColor = context.getColor(R.color.medium_blue)
                button.onClick(NavigationAction(listener, 0))
            }
            1 -> {
                val imageView = p1 as ImageView
                // Giving the icon the resource id R.id.settings lets it be found with
                // findViewById.
                imageView.id = (R.id.settings)
                imageView.setSrc(R.drawable.ic_settings)
                imageView.setPadding(Bounds(context.dip(2)))
                // Each branch passes a different number (0, 2 or 5) with the listener to
                // NavigationAction.
                imageView.onClick(NavigationAction(listener, 2))
            }
            else -> {
                val button = p1 as Button
                button.id = (R.id.edit_details)
                button.text = context.getString(R.string.more_edit_details)
                button.setFont(R.font.cydalia_medium)
                button.onClick(NavigationAction(listener, 5))
            }
        }
    }
}

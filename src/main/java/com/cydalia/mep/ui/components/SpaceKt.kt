@file:JvmName("SpaceKt")

package com.cydalia.mep.ui.components

import android.view.View
import android.widget.LinearLayout

// Adds an empty view that takes a [weight] share of the free space along the layout's orientation
fun DeclarativeLinearLayout.space(weight: Float = 1f) {
    layoutParams(context.view(::unitForSpaceView)) {
        // The size along the orientation is 0, so the weight alone decides this view's share of
        // the free space.
        if (orientation == LinearLayout.VERTICAL) {
            asRow()
            height = 0
        } else {
            asColumn()
            width = 0
        }
        this.weight = weight
    }
}

@JvmName("spaceIn")
fun space(layout: DeclarativeLinearLayout, weight: Float = 1f) = layout.space(weight)

fun unitForSpaceView(view: View) = Unit

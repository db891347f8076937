/*
 * Shorthands that add a RelativeLayout rule placing a view above, below, left of or right of the
 * view with anchorId.
 */
package com.cydalia.mep.ui.components

import android.widget.RelativeLayout

internal fun RelativeLayout.LayoutParams.above(anchorId: Int) {
    addRule(RelativeLayout.ABOVE, anchorId)
}

internal fun RelativeLayout.LayoutParams.below(anchorId: Int) {
    addRule(RelativeLayout.BELOW, anchorId)
}

internal fun RelativeLayout.LayoutParams.leftOf(anchorId: Int) {
    addRule(RelativeLayout.LEFT_OF, anchorId)
}

internal fun RelativeLayout.LayoutParams.rightOf(anchorId: Int) {
    addRule(RelativeLayout.RIGHT_OF, anchorId)
}

/*
 * Applies size, padding and margin settings to a linear layout and its layout params, and
 * mEventListener chooses which set is applied; the secondary constructor selects set 2.
 */
package com.cydalia.mep.p2p.feature.communication

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.margin
import com.cydalia.mep.ui.components.padding

class LayoutParamsConfigurer(
    val mEventListener: Int,
    val context: Context,
    val view: DeclarativeLinearLayout
) : Function1<Any?, Unit> {

    constructor(context: Context, view: DeclarativeLinearLayout) : this(2, context, view)

    override fun invoke(p1: Any?) {
        when (mEventListener) {
            0 -> {
                p1 as CommunicationEntry
                // Params without margins give null here, and the update is skipped.
                val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                if (layoutParams != null) {
                    // Only the right side is given, and isResponse picks -25 or 10 dip.
                    val right = context.dip(if (p1.isResponse) -25 else 10)
                    layoutParams.margin = Bounds(right = right)
                }
            }
            1 -> {
                // Fills the parent's width at 200 dip high, with 6 dip of padding set on the view
                // itself rather than on the params.
                p1 as LinearLayout.LayoutParams
                view.padding = Bounds(context.dip(6))
                p1.width = ViewGroup.LayoutParams.MATCH_PARENT
                p1.height = context.dip(200)
            }
            else -> {
                // Makes a cell 28 dip high, as wide as its content and centered horizontally, with
                // 10 dip of inner padding and a 16 dip right margin.
                p1 as LinearLayout.LayoutParams
                p1.width = ViewGroup.LayoutParams.WRAP_CONTENT
                p1.height = context.dip(28)
                view.padding = Bounds(context.dip(10))
                p1.margin = Bounds(right = context.dip(16))
                p1.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }
}

/*
 * Fills a DeclarativeLinearLayout with a tappable row in one of two modes. Mode 0 builds a
 * list-style row: vertically centred, with 16 dp of vertical padding, the given view id, a bound
 * label and then an image. Any other mode builds a compact tile with a circle ripple, an 80 dp
 * minimum width, a circular icon on white and then a label. Both modes send clicks to the supplied
 * action through UnitAction and return Unit.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import android.view.Gravity
import com.cydalia.mep.p2p.components.views.UnitAction
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.addCircleRipple
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.textView

class RowLayoutBuilder: (Any?) -> Any? {
    private val context: Context
    private val mode: Int
    private val viewId: Int
    private val labelId: Int
    /**
     * Called from the click listener that either mode sets.
     */
    private val onClickAction: () -> Any?

    constructor(context: Context, viewId: Int, labelId: Int, onClickAction: () -> Any?, mode: Int) {
        this.mode = mode
        this.context = context
        this.viewId = viewId
        this.labelId = labelId
        this.onClickAction = onClickAction
    }

    override fun invoke(i: Any?): Any? {
        with(i as DeclarativeLinearLayout) {
            when (mode) {
                0 -> {
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(Bounds(vertical = context.dip(16)))
                    // In mode 0, viewId becomes the row's own view id. In the other mode it goes
                    // to CircleIconBuilder instead.
                    id = viewId
                    layoutParams(context.textView(TextViewBinder(context, labelId, 2)), ViewConfigurator(22))
                    layoutParams(context.imageView(ViewConfigurator(23)), LoginLayoutInitializer(25, context))
                    onClick(UnitAction(5, onClickAction))
                }
                else -> {
                    addCircleRipple()
                    isClickable = true
                    // An 80 dp minimum width keeps narrow labels from shrinking the tile; at
                    // density 2.0 that is 160 px.
                    minimumWidth = context.dip(80)
                    // Context.getColor(int) needs API 23 or higher.
                    val circleBackground = context.getColor(android.R.color.white)
                    layoutParams(context.imageView(CircleIconBuilder(context, viewId, circleBackground)),
                        LoginLayoutInitializer(27, context))
                    layoutParams(context.textView(TextViewBinder(labelId, context)), LoginLayoutInitializer(28, context))
                    onClick(UnitAction(6, onClickAction))
                }
            }
        }
        return Unit
    }

}

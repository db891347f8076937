/*
 * Fills a layout or view in one of two ways, chosen by the state passed at construction. State 0
 * treats the argument as a DeclarativeLinearLayout and builds a centred, padded header: an
 * optional image from the icon id, then two text views bound through TextViewBinder, one from
 * index and one from labelId. Any other state passes the icon, as a MenuItem, together with index,
 * labelId and the argument view, to setCircleBackground and returns its result.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import android.view.Gravity
import android.view.View
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.fab_menu.MenuItem
import com.cydalia.mep.ui.components.fab_menu.setCircleBackground

class HeaderLayoutBuilder: (Any?) -> Any? {
    private val state: Int
    private val context: Context
    private val index: Int
    private val labelId: Int
    // An optional drawable id in variant 0, a MenuItem otherwise.
    private val icon: Any?

    constructor(ctx: Context, icon: Any?, index: Int, labelId: Int, state: Int) {
        this.state = state
        this.context = ctx
        this.icon = icon
        this.index = index
        this.labelId = labelId
    }

    override fun invoke(i: Any?): Any? {
        return when (state) {
            0 -> {
                // In state 0 the argument must be a DeclarativeLinearLayout, or the cast throws.
                with(i as DeclarativeLinearLayout) {
                    gravity = Gravity.CENTER
                    // Pads by 24 dp, which is 48 px at density 2.0.
                    setPadding(Bounds(context.dip(24)))
                    (icon as Int?)?.let {
                        layoutParams(context.imageView { setSrc(it) })
                    }
                    layoutParams(context.textView(TextViewBinder(context, index, 0)), LoginLayoutInitializer(17, context))
                    layoutParams(context.textView(TextViewBinder(context, labelId, 1)))
                }
                // State 0 returns Unit, while the other state returns whatever setCircleBackground
                // gives.
                Unit
            }
            else -> {
                setCircleBackground(context, icon as MenuItem, index, labelId, i as View)
            }
        }

    }

}

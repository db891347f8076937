/*
 * Builds a two-level declarative layout whose branch is chosen by kind. With kind 0 it fills a
 * frame layout with a relative-layout row and a frame built by ViewInitializer. The row is built
 * by a new LayoutBuilder with kind 1, which adds two text views and then the given view. Instances
 * are passed as builder callbacks, so the argument type must match kind: a DeclarativeFrameLayout
 * for 0 and a DeclarativeRelativeLayout otherwise.
 */
package com.cydalia.mep.p2p.components.views

import android.content.Context
import android.view.View

import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeRelativeLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.relativeLayout
import com.cydalia.mep.ui.components.textView

/**
 * Builds a frame with a content row around [view]; [kind] 0 builds the frame, any other value the row.
 */
class LayoutBuilder(
    val context: Context,
    val view: View,
    val primaryAction: () -> Unit,
    val title: String,
    val data: IObservableData<*>,
    val secondaryAction: () -> Unit,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(o1: Any?) {
        when (kind) {
            0 -> {
                // Pairing kind 0 with any other argument type fails here with a
                // ClassCastException.
                val fl = o1 as DeclarativeFrameLayout
                fl.layoutParams(
                    context.relativeLayout(LayoutBuilder(context, view, primaryAction, title, data, secondaryAction, 1)),
                    ActionHandler(23))
                fl.layoutParams(
                    context.frameLayout(ViewInitializer(data, context, 0)),
                    ActionHandler(24))
            }
            else -> {
                val rl = o1 as DeclarativeRelativeLayout
                rl.layoutParams(
                    context.textView(ButtonConfigurer(context, primaryAction, 1)),
                    LayoutParamsBuilder(6, context))
                rl.layoutParams(
                    context.textView(ViewBuilderFunction(title, context, data, secondaryAction, 1)),
                    LayoutParamsBuilder(7, context))
                // Styler kind 0 adds padding to rl itself and turns view's params into a row
                // placed below the siblings with the cancel and ok ids.
                val s1 = RelativeLayoutStyler(rl, context, 0)
                rl.layoutParams(
                    view,
                    s1)
            }
        }
    }
}

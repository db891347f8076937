/*
 * Builds pieces of a balance display inside declarative layout builders, and the mode number
 * decides what the passed root must be. Mode 1, which the two-argument constructor uses, fills a
 * frame with a text view and registers a change callback on the shared data. The text view's
 * content comes from a nested instance running in mode 2. Mode 0 binds a frame's visibility to the
 * data and gives it a tinted overlay background with a progress bar. The root must already have
 * the type its mode expects, or the cast throws ClassCastException.
 */
package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.p2p.feature.main.views.ViewAnimations
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.TextView
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.p2p.feature.communication.ObservableBinder
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.payment.AccountSummary
import com.cydalia.mep.p2p.feature.payment.PaymentViewState
import com.cydalia.mep.p2p.feature.payment.PaymentViewStateEmpty
import com.cydalia.mep.p2p.feature.payment.PaymentViewStateReady
import com.cydalia.mep.ui.components.setHtml_
import com.cydalia.mep.ui.components.setTint as tintWith
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.progressBar
import com.cydalia.mep.ui.components.html_
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.tint
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.textView
import fi.cydalia.mep.p2p.R

class ViewInitializer(
    private val data: IObservableData<*>,
    private val context: Context,
    private val mode: Int
) : Function1<Any, Unit> {

    /**
     * Defaults to mode 1, so callers that omit the mode get the balance container.
     */
    constructor(context: Context, data: IObservableData<*>) : this(data, context, 1)

    // mode 0 builds the progress overlay, mode 1 the balance container, any other mode the balance text
    @Suppress("UNCHECKED_CAST")
    override fun invoke(root: Any) {
        when (mode) {
            0 -> with(root as DeclarativeFrameLayout) {
                // The generic cast is unchecked, so data holding something other than a Boolean is
                // not caught on this line.
                setVisible_(data as IObservableData<Boolean>)

                // mutate and newDrawable give this frame its own copy, so tinting it does not
                // recolour other users of the same resource. If the resource or its constant state
                // is null, a plain overlay colour drawable is used instead.
                val background = context.getDrawable(R.drawable.white_rectangle_rounded_top_corners)
                    ?.mutate()?.constantState?.newDrawable()
                    ?: ColorDrawable(context.getColor(R.color.black_overlay))
                background.tintWith(context.getColor(R.color.black_overlay))
                root.background = background

                layoutParams(context.progressBar(ViewStyler(8, context)), ActionHandler(22))
            }

            1 -> with(root as DeclarativeFrameLayout) {
                // The nested instance receives the created TextView as its root and therefore
                // takes the mode 2 branch.
                val toolbarView = context.textView(ViewInitializer(data, context, 2))
                layoutParams(toolbarView, LoginLayoutInitializer(18, context))

                // An empty list handed only to the change callback below; nothing in this branch
                // adds to it.
                val list = ArrayList<Any>()
                setPadding(Bounds(bottom = context.dip(10)))

                // Registered after the text view exists, so the callback is given the created view
                // and this container rather than nulls.
                data.onChange(ChangeCallback(toolbarView, root, list, 12))
            }

            else -> with(root as TextView) {
                id = R.id.balance
                gravity = Gravity.CENTER
                background = ViewAnimations.createRoundedBackground(Color.parseColor("#2b2b65"), 14f)
                setTextColor(Color.WHITE)
                // The data must hold a PaymentViewState here. An empty state shows the error text
                // and the ready state (the one other kind) shows the loading text.
                val text = when (val state = data.get() as PaymentViewState) {
                    is AccountSummary -> state.toString()
                    // PaymentViewStateEmpty is matched by equality with its single INSTANCE, not
                    // by type.
                    PaymentViewStateEmpty.INSTANCE -> context.getString(R.string.error_loading_balance)
                    else -> context.getString(R.string.loading_desc)
                }
                // The text is computed once from the current value. Later changes reach the
                // observable only through the binder registered below.
                val observable = ObservableData(text)

                data.onChange(ObservableBinder(observable, context, 5))

                // Binds the observable rather than the fixed string, so text pushed by the binder
                // replaces the initial text.
                setHtml_(observable)
                setPadding(Bounds(vertical = context.dip(6)))
            }
        }
    }
}

/*
 * A single function object that configures one of several receivers, chosen by branch. It can set
 * up a button's text and click handler, a centred header column, an avatar-and-name row for a
 * contact, bold text for the matching adapter row, or a translation driven by the menu state. The
 * first constructor selects branch 4, the second selects 0, and the third lets the caller pass any
 * branch. Only the else arm returns its own result; every other arm returns Unit.
 */
package com.cydalia.mep.p2p.components.views

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.Button
import android.widget.TextView
import com.cydalia.mep.p2p.feature.main.views.TextViewBinder
import com.cydalia.mep.p2p.feature.payment.views.ContactViewAction
import com.cydalia.mep.p2p.feature.psd2.PSD2ViewBuilder
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.PairAdapter
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.fab_menu.FabViewModel
import com.cydalia.mep.ui.components.fab_menu.applyTranslationY
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textView

// The constructor used (or the explicit branch) decides what this builder does with its argument.
class ButtonRowBuilder : (Any?) -> Any? {
    /**
     * Values 0 to 3 pick their own arm, and anything else falls to the else arm. The first
     * constructor's 4 therefore reaches applyTranslationY.
     */
    private val branch: Int
    private val source: Any?
    private val intParam: Int
    /**
     * Holds a Context in most arms, but a TextView in arm 3.
     */
    private val host: Any?

    constructor(intParam: Int, context: Context, layout: DeclarativeLinearLayout) {
        this.branch = 4
        this.source = layout
        this.intParam = intParam
        this.host = context
    }

    constructor(context: Context, intParam: Int, scopedViewModel: ScopedViewModel) {
        this.branch = 0
        this.host = context
        this.intParam = intParam
        this.source = scopedViewModel
    }

    /**
     * The caller must pass host and source types that match the chosen branch. Otherwise the casts
     * in invoke throw ClassCastException.
     */
    constructor(host: Any?, source: Any?, intParam: Int, branch: Int) {
        this.branch = branch
        this.host = host
        this.source = source
        this.intParam = intParam
    }


    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? {

        when (branch) {
            0 -> {
                val button = receiver as Button
                // In this arm, intParam is a string resource id.
                button.text = (host as Context).getString(intParam)
                val scopedViewModel = source as ScopedViewModel
                button.onClick(androidx.activity.e(3, scopedViewModel))
            }

            1 -> {
                val layout = receiver as DeclarativeLinearLayout
                layout.gravity = Gravity.CENTER_HORIZONTAL
                val context = host as Context
                layout.layoutParams(
                    context.textView(TextViewBinder(context, intParam, 4)),
                    ContactViewAction(0)
                )
                (source as (DeclarativeLinearLayout) -> Any?).invoke(layout)
            }

            2 -> {
                val layout = receiver as DeclarativeLinearLayout
                layout.space()
                val context = host as Context
                val contactData = source as IReadOnlyObservableData<Contact>
                // contactData feeds both the avatar and the name text. intParam goes to
                // ContactRowBuilder's image arm, which passes it to avatar().
                layout.layoutParams(
                    context.imageView(ContactRowBuilder(contactData, layout, context, intParam)),
                    PSD2ViewBuilder(7, context)
                )
                layout.layoutParams(
                    context.textView(ObservableTextBinder(contactData, 12)),
                    PSD2ViewBuilder(11, context)
                )
                layout.space()
            }

            3 -> {
                // The adapter's row shows bold while the current value is the row's item.
                val adapter = source as PairAdapter<*>
                (host as TextView).typeface = if (receiver == adapter.getItem(intParam).second) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }

            else -> {
                val state = receiver as FabViewModel.State
                // This is the only arm whose result is returned in place of Unit.
                return applyTranslationY(source as DeclarativeLinearLayout, intParam, host as Context, state)
            }
        }



        return Unit
    }

}

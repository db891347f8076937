/*
 * Fills one of two layouts. Branch 0 turns a frame into a permission sheet. It creates a
 * ScopedViewModel for the given set, attaches it to the frame's attach state, and stacks a
 * background view under a content column. The two are bound to opposite conditions on the model's
 * current set. Branch 1 builds a padded panel with a title, a scrollable text view and a row of
 * buttons made from action and extra.
 */
package com.cydalia.mep.p2p.components.views

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.p2p.feature.enroll.views.DecommissionBannerBuilder
import com.cydalia.mep.p2p.feature.login.views.ViewStyler
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable
import com.cydalia.mep.ui.components.decorateWithScroll
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R

// The constructor used decides which layout this builder fills.
class PermissionSheetBuilder : (Any?) -> Unit {
    private val branch: Int
    private val context: Context
    private val source: Any?
    private val action: (() -> Any?)?
    private val extra: Any?
    private val intParam: Int

    constructor(
        intParam: Int,
        context: Context,
        extra: DeclarativeLinearLayout,
        source: Set<String>,
        action: () -> Any?,
    ) {
        this.branch = 0
        this.context = context
        this.source = source
        this.action = action
        this.extra = extra
        this.intParam = intParam
    }

    /**
     * Branch 1: source holds the text for the scrollable text view; action and extra both go to
     * the button row: extra is the OK button, action the cancel button (none when null).
     */
    constructor(
        context: Context,
        intParam: Int,
        source: ObservableData<*>,
        action: (() -> Any?)?,
        extra: () -> Any?,
    ) {
        this.branch = 1
        this.context = context
        this.intParam = intParam
        this.source = source
        this.action = action
        this.extra = extra
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?) {
        when (this.branch) {
            0 -> {
                val layout = receiver as DeclarativeFrameLayout
                // A non-Activity context adds nothing to the frame. Inside this check, context is
                // smart-cast so it can go to ScopedViewModel.
                if (context is Activity) {
                    val state = ScopedViewModel(
                        context,
                        source as Set<String>
                    )
                    layout.addOnAttachStateChangeListener(androidx.appcompat.view.menu.e(3, state))
                    // The branch 0 constructor takes a non-null action, so the !! holds here. Its
                    // result must be a View, or the cast throws.
                    val bg = action!!() as View
                    val stateView = state.current
                    val selected = (stateView.get() as Optional<*>).toNullable() as Set<*>?
                    val visible = ObservableData(selected?.isEmpty() ?: false)
                    stateView.onChange(ObservableUpdater(visible, 2))
                    bg.setVisible_(visible)
                    // The background is added first, so the content added next is drawn over it in
                    // the frame.
                    layout.layoutParams(bg, ActionHandler(26))
                    val content = extra as DeclarativeLinearLayout
                    layout.layoutParams(
                        context.verticalLayout(ContactRowBuilder(state, context, content, intParam)),
                        ActionHandler(27)
                    )
                }
            }

            else -> {
                val layout = receiver as DeclarativeLinearLayout
                // This is branch 1, the only other branch.
                layout.setBackgroundColor(context.getColor(R.color.veryLightPinkTwo))
                val padding = context.dip(10)
                layout.setPadding(Bounds(padding))
                layout.gravity = Gravity.CENTER
                layout.layoutParams(
                    context.textView(ViewStyler(intParam, 0)),
                    DecommissionBannerBuilder(4, context)
                )
                val text = source as ObservableData<*>
                layout.layoutParams(
                    context.textView(TextViewConfigurator(text, 3)).decorateWithScroll(),
                    DecommissionBannerBuilder(5, context)
                )
                // Per the constructor's doc, extra is the OK callback, and action may be null when
                // there is no cancel button.
                val callback = extra as () -> Any?
                layout.layoutParams(
                    context.horizontalLayout(DeclarativeViewBuilder(action, context, callback, 6)),
                    DecommissionBannerBuilder(6, context)
                )
            }
        }
    }
}

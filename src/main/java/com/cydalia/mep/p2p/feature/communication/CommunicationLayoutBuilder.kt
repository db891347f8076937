/*
 * Builds the views of one communication list item from a shared observable entry, and variant
 * chooses which part a builder fills. Builders nest: variant 1 creates a vertical layout filled by
 * variant 2, which adds a title text filled by variant 3 and an action row filled by variant 0.
 * All of them share the same state, context and callbacks. Each bound property follows one
 * pattern: seed an ObservableData from the current entry, register an observer on state that
 * pushes later changes into it, then bind the view property to it.
 */
package com.cydalia.mep.p2p.feature.communication

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView

import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.p2p.components.views.DataBinder
import com.cydalia.mep.p2p.components.views.ViewBuilderFunction
import com.cydalia.mep.p2p.components.views.ViewBinder2 as ViewConfigurator
import com.cydalia.mep.p2p.components.views.ViewConfigurator as ImageViewConfigurator
import com.cydalia.mep.p2p.components.views.ViewStyler
import com.cydalia.mep.p2p.feature.about_app.TopSpacingAction
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.backgroundRes_
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.elevation_
import com.cydalia.mep.ui.components.gravity_
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.isClickable_
import com.cydalia.mep.ui.components.isVisible
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.textColor_
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.text_
import com.cydalia.mep.ui.components.verticalLayout

import fi.cydalia.mep.p2p.R

class CommunicationLayoutBuilder(
    val state: IReadOnlyObservableData<CommunicationEntry>,
    val context: Context,
    val callbacks: CommunicationActionReference,
    // Selects which part of the communication item this builder configures
    val variant: Int
) : Function1<Any?, Unit> {

    /**
     * p1 must be the view type that its variant expects, or the cast fails.
     */
    override fun invoke(p1: Any?): Unit = when (variant) {
        0 -> actionsView(p1 as DeclarativeLinearLayout)
        1 -> listItem(p1 as DeclarativeLinearLayout)
        2 -> root(p1 as DeclarativeLinearLayout)
        else -> textView(p1 as TextView)
    }

    private fun textView(txtCommunicationItemTitle: TextView) {
        val context = this.context
        txtCommunicationItemTitle.run {
            id = R.id.title
            gravity = Gravity.CENTER_VERTICAL
            val title = state.get().title
            // The text is seeded once here and then rewritten through ContextualTextObserver
            // whenever the entry changes.
            val titleData = ObservableData(title.format(context))
            state.onChange(ContextualTextObserver(titleData, context, 0))
            text_ = titleData
            val colorData = ObservableData(state.get().color)
            state.onChange(DataBinder(colorData, 14))
            textColor_ = colorData
            textSize = 16f
            // Passing the current typeface keeps its family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
            // Keeps the trailing icon and its tint in step with detailsType.
            state.onChange(CommunicationTextBinder(context, this))
            // Taps on the title are enabled only while the entry's detailsType is enabled, and
            // clicks go to TitleClickAction with the same callbacks and state.
            val clickableData = ObservableData(state.get().detailsType.isEnabled)
            state.onChange(DataBinder(clickableData, 15))
            isClickable_ = clickableData
            onClick(TitleClickAction(callbacks, state, 0))
        }
    }

    private fun root(composite: DeclarativeLinearLayout) {
        val context = this.context
        composite.run {
            id = R.id.bubble
            val backgroundData = ObservableData(state.get().direction.backgroundRes)
            state.onChange(DataBinder(backgroundData, 13))
            backgroundRes_ = backgroundData
            padding = Bounds(context.dip(15))
            // Children are added in this order: title, image, two texts, then the action row, and
            // that is their order inside the bubble.
            context.textView(CommunicationLayoutBuilder(state, context, callbacks, 3))
                .layoutParams(TopSpacingAction(8))
            context.imageView(ImageViewConfigurator(state, 2, callbacks))
                .layoutParams(ViewStyler(12, context))
            context.textView(ViewConfigurator(state, context, 2))
                .layoutParams(ViewStyler(13, context))
            context.textView(ViewConfigurator(state, context, 3))
                .layoutParams(ViewStyler(14, context))
            context.horizontalLayout(CommunicationLayoutBuilder(state, context, callbacks, 0))
                .layoutParams(ViewStyler(15, context))
        }
    }

    private fun listItem(composite: DeclarativeLinearLayout) {
        val context = this.context
        composite.run {
            val gravityData = ObservableData(state.get().direction.horizontalGravity)
            state.onChange(DataBinder(gravityData, 11))
            gravity_ = gravityData
            // Responses are raised higher, 10 against 5, so they cast a deeper shadow.
            val elevationData = ObservableData(if (state.get().isResponse) 10f else 5f)
            state.onChange(DataBinder(elevationData, 12))
            elevation_ = elevationData
            context.textView(ViewConfigurator(context, state, 4))
                .layoutParams(ViewStyler(17, context))
            context.verticalLayout(CommunicationLayoutBuilder(state, context, callbacks, 2))
                .layoutParams(DispatchingLambda(9, this))

            // Registered last, after the bubble exists. On each entry change it resets this item's
            // right margin, -25 dip for responses and 10 dip otherwise, when its layout params
            // carry margins.
            state.onChange(LayoutParamsConfigurer(0, context, this))
        }
    }

    private fun actionsView(composite: DeclarativeLinearLayout) {
        val context = this.context
        composite.run {
            // Starts hidden, then follows whether the entry has any important actions.
            isVisible = false
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            val visibleData = ObservableData(state.get().importantActions.isNotEmpty())
            state.onChange(DataBinder(visibleData, 20))
            isVisible_ = visibleData
            // One button is created for every ItemAction constant regardless of the entry, and
            // ViewBuilderFunction gets the action, state and callbacks for each one.
            ItemAction.values().forEach { action ->
                context.button(ViewBuilderFunction(context, action, state, callbacks, 2))
                    .layoutParams(ViewStyler(16, context))
            }
        }
    }
}

/*
 * Configures one of three views, picked by constructor. Branch 0 fills a centred column that is
 * shown only while the ScopedViewModel's current set is non-empty; it holds the given content
 * followed by a button. Branch 1 styles a flat text button bound to observable text with a click
 * callback. Branch 2 draws a contact's avatar into an ImageView from the contact data and centres
 * the surrounding layout. intParam means something different in each branch.
 */
package com.cydalia.mep.p2p.components.views

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import com.cydalia.mep.p2p.feature.recipient.views.AvatarBinder
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.avatar
import com.cydalia.mep.ui.components.setImage_
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setText_
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.addRippleEffect
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.font
import com.cydalia.mep.ui.components.image_
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.text_
import com.cydalia.mep.ui.components.isVisible
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.textColor
import fi.cydalia.mep.p2p.R

// The constructor used decides which view this builder configures.
class ContactRowBuilder : (Any?) -> Unit {

    /**
     * Only the constructors set this, to 0, 1 or 2. The else arm handles 2.
     */
    private val branch: Int
    private val intParam: Int
    private val source: Any?
    private val context: Context
    /**
     * This is a layout in branches 0 and 2 and a callback in branch 1.
     */
    private val extra: Any?

    constructor(
        scopedViewModel: ScopedViewModel,
        context: Context,
        componentBuilder: DeclarativeLinearLayout,
        intParam: Int,
    ) {
        this.branch = 0
        this.intParam = intParam
        this.source = scopedViewModel
        this.context = context
        this.extra = componentBuilder
    }

    constructor(intParam: Int, source: ObservableData<*>, context: Context, extra: () -> Any?) {
        this.branch = 1
        this.intParam = intParam
        this.source = source
        this.context = context
        this.extra = extra
    }

    constructor(
        source: IReadOnlyObservableData<Contact>,
        componentBuilder: DeclarativeLinearLayout,
        context: Context,
        intParam: Int,
    ) {
        this.branch = 2
        this.intParam = intParam
        this.source = source

        this.extra = componentBuilder

        this.context = context

    }


    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?) {
        when (branch) {
            0 -> {
                val layout = receiver as DeclarativeLinearLayout
                // The column starts hidden, and the binding below decides when it shows.
                layout.isVisible = false
                layout.gravity = Gravity.CENTER
                val scopedViewModel = source as ScopedViewModel
                val stateView = scopedViewModel.current
                // For an empty Optional or an empty set, visible starts false. For a set with one
                // element, it starts true.
                val selected = (stateView.get() as Optional<*>).toNullable() as Set<*>?
                val visible = ObservableData(if (selected != null) !selected.isEmpty() else false)
                // Registers an updater holding visible as the listener for changes to stateView,
                // so the visibility follows the model.
                stateView.onChange(ObservableUpdater(visible, 3))
                layout.setVisible_(visible)
                layout.setPadding(Bounds(context.dip(24)))
                val contentParams = SheetLayoutParams(9, context)
                // The content is added before the button, so the button ends up last in the
                // column.
                layout.layoutParams(extra as DeclarativeLinearLayout, contentParams)
                layout.layoutParams(
                    context.button(
                        ButtonRowBuilder(context, intParam, scopedViewModel) as Button.() -> Unit
                    ),
                    SheetLayoutParams(10, context)
                )
            }

            1 -> {
                val button = receiver as Button
                // Here intParam is used as the view id, not as a resource.
                button.id = intParam
                button.setText_(source as ObservableData<String>)
                button.textColor = context.getColor(R.color.darkBlue)
                button.textSize = 16f
                button.setFont(R.font.cydalia_medium)
                button.gravity = Gravity.CENTER
                // The default elevation animation and background are removed, so the button draws
                // flat. addRippleEffect then supplies the touch feedback.
                button.stateListAnimator = null
                button.background = null
                button.addRippleEffect()
                button.onClick(UnitAction(9, extra as () -> Any?))
            }

            else -> {
                val view = receiver as ImageView
                val contactData = source as IReadOnlyObservableData<Contact>
                val data = contactData.get()
                val color = context.getColor(R.color.darkBlue)
                // The first avatar is built from the contact's current value, using the dark blue
                // color and intParam.
                val avatar = context.avatar(data, color, intParam)
                val observableData = ObservableData(
                    avatar
                )
                // AvatarBinder gets the same observableData, context and intParam as its change
                // listener. The image binds to observableData, and after that the enclosing layout
                // in extra is centred horizontally.
                contactData.onChange(AvatarBinder(observableData, context, intParam))
                view.setImage_(observableData)
                (extra as DeclarativeLinearLayout).gravity = Gravity.CENTER_HORIZONTAL
            }
        }

    }
}

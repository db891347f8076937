/*
 * Builds the recommendation screen and its two buttons with one callable class whose mode is fixed
 * at construction. Mode 0 lays out an image, two texts, a space and two buttons. For each button
 * it creates another instance of itself, in mode 1 or 2, with the same context and handler, and
 * hands it to the button factory. Both button modes attach a RecommendationAction on that one
 * handler, told apart only by the argument 0 or 1.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import android.view.Gravity
import android.widget.Button
import com.cydalia.mep.p2p.components.views.ContextBuilders
import com.cydalia.mep.p2p.feature.enroll.EnrollmentEventHandler
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import fi.cydalia.mep.p2p.R

// Mode 0 builds the recommendation layout, modes 1 and 2 its accept and deny buttons.
class RecommendationLayoutBuilder(
    private val context: Context,
    private val enrollController: EnrollmentEventHandler,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                // Throws ClassCastException if mode 0 is given anything other than a
                // DeclarativeLinearLayout.
                val layout = o as DeclarativeLinearLayout
                layout.setPadding(Bounds(context.dip(24)))
                layout.gravity = Gravity.CENTER_HORIZONTAL
                layout.layoutParams(context.imageView(ImageBuilder(0)), ContextBuilders(27, context))
                layout.layoutParams(context.textView(ContextBuilders(28, context)), ContextBuilders(29, context))
                layout.layoutParams(context.textView(ViewConfigurator2(0, context)), ViewConfigurator2(1, context))
                layout.space()
                layout.layoutParams(
                    context.button(RecommendationLayoutBuilder(context, enrollController, 1)),
                    ViewConfigurator2(2, context)
                )
                layout.layoutParams(
                    context.button(RecommendationLayoutBuilder(context, enrollController, 2)),
                    ContextBuilders(26, context)
                )
            }
            1 -> {
                val button = o as Button
                button.id = R.id.submit_btn
                button.text = context.getString(R.string.use_cydalia_recommendation_accept)
                button.setFont(R.font.cydalia_medium)
                button.textSize = 15f
                // dip converts 100 dp to pixels, so the accept button keeps at least that width
                // even with a short label.
                button.minWidth = context.dip(100)
                button.onClick(RecommendationAction(enrollController, 0))
            }
            else -> {
                // Any mode other than 0 or 1 builds the deny button.
                val button = o as Button
                button.text = context.getString(R.string.use_cydalia_recommendation_deny)
                button.textColor = context.getColor(R.color.darkBlue)
                // With no background, the deny choice shows as plain dark blue text, set apart
                // from the styled accept button.
                button.background = null
                button.onClick(RecommendationAction(enrollController, 1))
            }
        }
    }
}

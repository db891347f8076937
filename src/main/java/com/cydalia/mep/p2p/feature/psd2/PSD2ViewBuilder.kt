/*
 * Configures views and layout params for the PSD2 screens, choosing one configuration per
 * caseIndex fixed at construction. Each instance is a one-argument function passed to the
 * declarative layout builders, which hand it the view or LayoutParams to style. The value's
 * runtime type must match the case, because every case casts it and a mismatch throws
 * ClassCastException. Case 10 builds an image and a text view and styles them with nested
 * instances for cases 12 and 13 that share the same context.
 */
package com.cydalia.mep.p2p.feature.psd2

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cydalia.mep.p2p.feature.recipient.views.RecipientViewBuilder
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.asSquare
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.fab_menu.coordinatorLayoutKt
import com.cydalia.mep.ui.components.fab_menu.fabMenu
import com.cydalia.mep.ui.components.fab_menu.itemMenu
import com.cydalia.mep.ui.components.fab_menu.nestedScrollViewKt
import com.cydalia.mep.ui.components.html
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setMargin
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import fi.cydalia.mep.p2p.R

/**
 * caseIndex is not validated, so any index without its own branch reaches the default branch in
 * invoke.
 */
class PSD2ViewBuilder(private val caseIndex: Int, private val context: Context) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            // Case 0 styles the rationale title: medium font, black, centred horizontally.
            // setTextSize with a bare float is in scaled pixels, so 22f means 22sp.
            0 -> {
                val view = value as TextView
                view.text = context.getString(R.string.psd2_enrollment_account_rationale_title)
                view.textSize = 22f
                view.setFont(R.font.cydalia_medium)
                view.textColor = Color.BLACK
                view.gravity = Gravity.CENTER_HORIZONTAL
            }
            // Cases 1, 3, 4, 8 and 9 all turn the params into a row and differ only in their
            // margins. Cases 8 and 9 share three Bounds values and differ only in the third, 13dp
            // against 20dp.
            1 -> {
                val params = value as LinearLayout.LayoutParams
                params.asRow()
                params.setMargin(Bounds(0, 0, context.dip(50), 0))
            }
            2 -> {
                val view = value as TextView
                view.html = context.getString(R.string.psd2_enrollment_account_rationale_text)
                view.textSize = 16f
                // Adds 2.5dp converted to pixels with the display density, for example 5px at
                // density 2.0; the multiplier 1f leaves the font's own spacing unscaled.
                view.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f,
                        view.resources.displayMetrics), 1f)
            }
            3           -> {
                val params = value as LinearLayout.LayoutParams
                params.asRow()
                params.setMargin(Bounds(context.dip(14), context.dip(14), context.dip(30), 0))
            }
            4           -> {
                val params = value as LinearLayout.LayoutParams
                params.asRow()
                params.setMargin(Bounds(0, 0, context.dip(20), 0))
            }
            5           -> {
                val params = value as LinearLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = context.dip(50)
            }
            6 -> {
                val params = value as LinearLayout.LayoutParams
                params.setMargin(Bounds(0, context.dip(10), 0, 0))
                params.asSquare(context.dip(40))
            }
            7         -> {
                val params = value as LinearLayout.LayoutParams
                params.asSquare(context.dip(32))
            }
            8 -> {
                val params = value as LinearLayout.LayoutParams
                params.asRow()
                params.setMargin(Bounds(context.dip(19), context.dip(19), context.dip(13), context.dip(9)))
            }
            9 -> {
                val params = value as LinearLayout.LayoutParams
                params.asRow()
                params.setMargin(Bounds(context.dip(19), context.dip(19), context.dip(20), context.dip(9)))
            }
            // Gravity.CENTER centres both children in both axes within the layout.
            10          -> {
                val layout = value as DeclarativeLinearLayout
                layout.gravity = Gravity.CENTER
                // The image view gets its params from case 12, a 96dp square. The text view is
                // configured by case 13, which sets the read-contacts permission text.
                layout.layoutParams(context.imageView(RecipientViewBuilder(1)), PSD2ViewBuilder(12, context))
                layout.layoutParams(context.textView(PSD2ViewBuilder(13, context)), RecipientViewBuilder(2))
            }
            11 -> {
                val params = value as LinearLayout.LayoutParams
                params.width = context.dip(73)
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.setMargin(Bounds(0, 0, context.dip(4), 0))
            }
            12 -> {
                val params = value as LinearLayout.LayoutParams
                params.asSquare(context.dip(96))
                params.setMargin(Bounds(0, 0, 0, context.dip(24)))
            }
            13 -> {
                val view = value as TextView
                view.textSize = 14f
                view.gravity = Gravity.CENTER
                view.text = context.getString(R.string.permissions_read_contacts)
                // Unlike case 0, which uses the fixed Color.BLACK, this reads the black colour
                // resource, so resource qualifiers such as night mode can change it.
                view.textColor = context.getColor(R.color.black)
            }

            14  -> {
                val params = value as LinearLayout.LayoutParams
                params.width = context.dip(106)
                params.height = context.dip(110)
            }
            15 -> {
                // Cases 15 to 17 and the default hand off to the fab_menu helpers. Every index
                // above 17 falls into the default and must receive CoordinatorLayout.LayoutParams.
                fabMenu(context, value as LinearLayout.LayoutParams)
            }
            16 -> {
                itemMenu(context, value as LinearLayout.LayoutParams)
            }
            17 -> {
                // Cases 15 and 16 take LinearLayout.LayoutParams, while 17 and the default take
                // CoordinatorLayout.LayoutParams; passing the other kind throws.
                nestedScrollViewKt(context, value as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams)
            }
            else -> coordinatorLayoutKt(context, value as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams)
        }
    }

}

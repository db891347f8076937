/*
 * Configures a view or its layout parameters in place according to kind, for use as a one-argument
 * styling callback. Each branch casts the argument to the type it expects. Most expect
 * LinearLayout.LayoutParams, and a few expect RelativeLayout or FrameLayout parameters, a TextView
 * or a ProgressBar. A mismatched argument throws ClassCastException. Sizes are passed through
 * context.dip before they are assigned. Nothing is returned; the only effect is the change made to
 * the object passed in.
 */
package com.cydalia.mep.p2p.components.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cydalia.mep.ui.components.setTextColor as applyTextColor
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setMargin
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.tint
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.asSquare
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.margin
import com.cydalia.mep.ui.components.wrapContent
import com.cydalia.mep.ui.components.font
import fi.cydalia.mep.p2p.R

// Applies one of several layout/view presets, selected by [kind].
class ViewStyler(val kind: Int, val context: Context) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> (it as LinearLayout.LayoutParams).apply {
                wrapContent()
                setMargin(Bounds(context.dip(16)))
                gravity = 1
            }
            1 -> (it as LinearLayout.LayoutParams).apply {
                // Sets a fixed 180 by 150 box with no margin changes, unlike the neighbouring
                // presets.
                width = context.dip(180)
                height = context.dip(150)
            }
            2 -> (it as LinearLayout.LayoutParams).apply {
                asRow()
                margin = Bounds(right = context.dip(50))
            }
            3 -> (it as LinearLayout.LayoutParams).apply {
                wrapContent()
                setMargin(Bounds(bottom = context.dip(40)))
            }
            4 -> (it as TextView).apply {
                // Names the outer ViewStyler's context explicitly, because inside apply on a
                // TextView the bare name context would resolve to the view's own context.
                text = this@ViewStyler.context.getString(R.string.add_account_cydalia_op_only_warning)
                gravity = Gravity.CENTER
                // ContextCompat.getColor resolves the colour on all API levels, whereas kind 8
                // calls Context.getColor, which exists only from API 23.
                setTextColor(ContextCompat.getColor(this@ViewStyler.context, R.color.cydalia_gray))
            }
            5 -> (it as LinearLayout.LayoutParams).apply {
                margin = Bounds(right = context.dip(10), bottom = context.dip(10))
                asRow()
            }
            // Kinds 6 and 7 pin a 100-wide, wrap-height view to the parent's left or right edge.
            // Kind 6 adds a left margin and kind 7 a top margin.
            6 -> (it as RelativeLayout.LayoutParams).apply {
                margin = Bounds(left = context.dip(10))
                width = context.dip(100)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
            7 -> (it as RelativeLayout.LayoutParams).apply {
                setMargin(Bounds(top = context.dip(10)))
                width = context.dip(100)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            8 -> (it as ProgressBar).apply {
                // Indeterminate mode animates continuously and ignores progress values.
                isIndeterminate = true
                tint = this@ViewStyler.context.getColor(R.color.yellowOrange)
            }
            9 -> (it as LinearLayout.LayoutParams).apply {
                asRow()
                margin = Bounds(right = context.dip(40))
            }
            10 -> (it as LinearLayout.LayoutParams).apply {
                wrapContent()
                margin = Bounds(bottom = context.dip(24), right = context.dip(32))
            }
            11 -> (it as FrameLayout.LayoutParams).apply {
                asSquare(context.dip(50))
                gravity = Gravity.CENTER
            }
            12 -> (it as LinearLayout.LayoutParams).apply {
                width = context.dip(150)
                height = context.dip(150)
                setMargin(Bounds(bottom = context.dip(15)))
            }
            // Kinds 13 and 14 apply identical settings, so changing one does not change the other.
            13 -> (it as LinearLayout.LayoutParams).apply {
                wrapContent()
                margin = Bounds(right = context.dip(8))
            }
            14 -> (it as LinearLayout.LayoutParams).apply {
                wrapContent()
                margin = Bounds(right = context.dip(8))
            }
            15 -> (it as LinearLayout.LayoutParams).apply {
                asRow()
                margin = Bounds(right = context.dip(12))
            }
            16 -> (it as LinearLayout.LayoutParams).apply {
                wrapContent()
                setMargin(Bounds(vertical = context.dip(4)))
            }
            17 -> (it as LinearLayout.LayoutParams).apply {
                setMargin(Bounds(bottom = context.dip(4)))
            }
            18 -> (it as LinearLayout.LayoutParams).apply {
                margin = Bounds(right = context.dip(6))
            }
            19 -> (it as LinearLayout.LayoutParams).apply {
                // Zero width with weight 1 makes a horizontal LinearLayout share its leftover
                // width among weighted children; for example, two such children each get half,
                // both at a fixed height of 72.
                height = context.dip(72)
                width = 0
                weight = 1F
            }
            20 -> (it as LinearLayout.LayoutParams).apply {
                // Centres this child vertically within the LinearLayout's cross axis and adds a
                // small left gap.
                gravity = Gravity.CENTER_VERTICAL
                margin = Bounds(left = context.dip(6))
            }
            21 -> (it as LinearLayout.LayoutParams).apply {
                asRow()
                margin = Bounds(right = context.dip(32))
            }
            22 -> (it as LinearLayout.LayoutParams).apply {
                width = context.dip(200)
                height = context.dip(60)
                setMargin(Bounds(context.dip(24)))
            }
            23 -> (it as LinearLayout.LayoutParams).apply {
                wrapContent()
                setMargin(Bounds(bottom = context.dip(15)))
            }
            24 -> (it as LinearLayout.LayoutParams).apply {
                width = context.dip(196)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                margin = Bounds(bottom = context.dip(28), right = context.dip(10))
                // The fixed width of 196 is centred horizontally, with bottom and right margins.
                gravity = Gravity.CENTER_HORIZONTAL
            }
            25 -> (it as LinearLayout.LayoutParams).apply {
                asRow()
                setMargin(Bounds(context.dip(12)))
            }
            26 -> (it as LinearLayout.LayoutParams).apply {
                wrapContent()
                margin = Bounds(bottom = context.dip(18), right = context.dip(20))
            }
            27 -> (it as LinearLayout.LayoutParams).apply {
                width = context.dip(160)
                height = context.dip(130)
                margin = Bounds(right = context.dip(20))
            }
            28 -> (it as TextView).apply {
                text = this@ViewStyler.context.getString(R.string.use_cydalia_recommendation_title)
                // A float passed to textSize is interpreted in sp by TextView.
                textSize = 22F
                setFont(R.font.cydalia_medium)
                // Uses the aliased extension import, because inside apply the plain name
                // setTextColor would resolve to the TextView member.
                applyTextColor(Color.BLACK)
                gravity = Gravity.CENTER_HORIZONTAL
            }
            else -> (it as LinearLayout.LayoutParams).apply {
                // Any kind outside 0 to 28, including negatives, lands here and gets exactly the
                // same settings as kind 2.
                asRow()
                margin = Bounds(right = context.dip(50))
            }
        }
    }
}

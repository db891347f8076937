/*
 * Holds the login screen's text styling and child layout params, keyed by the id given at
 * construction; invoke casts its argument to the type that id expects and changes it in place. Ids
 * 0, 3 and 9 style TextViews, and 16 adds an image view to a DeclarativeFrameLayout. Ids 11 to 14
 * work on RelativeLayout params, 18 and 19 on FrameLayout params, and every other id on
 * LinearLayout params. Sizes are given in dp through context1.dip. If an id is paired with the
 * wrong argument type, the cast throws ClassCastException.
 */
package com.cydalia.mep.p2p.feature.login.views

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cydalia.mep.p2p.components.views.ViewConfigurator as ComponentsViewConfigurator
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.asSquare
import com.cydalia.mep.ui.components.below
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setMargin
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.wrapContent
import fi.cydalia.mep.p2p.R

// id selects which text view or layout params of the screen are configured
class LoginLayoutInitializer(val id: Int, val context1: Context) : (Any) -> Unit {
    override fun invoke(p1: Any){
        when (id) {
            0 -> {
                val view = p1 as TextView
                view.text = context1.getString(R.string.decommission_banner_existing_users)
                view.textSize = 16f
                view.setFont(R.font.cydalia_regular)
                view.textColor = context1.getColor(R.color.darkGray)
                // Gravity.START aligns the text to the leading edge, which is the right side in
                // right-to-left locales.
                view.gravity = Gravity.START
            }
            1 -> {
                val layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.asRow()
                // Only the bottom side gets a margin here, 24dp below the row set up by asRow.
                layoutParams.setMargin(Bounds(bottom = context1.dip(24)))
            }
            2 -> {
                val layoutParams = p1 as LinearLayout.LayoutParams
                // A fixed 232 x 42 dp box with 50dp above and 54dp below; id 7 applies exactly the
                // same values.
                layoutParams.width = context1.dip(232)
                layoutParams.height = context1.dip(42)
                layoutParams.setMargin(Bounds(top = context1.dip(50), bottom = context1.dip(54)))
            }
            3 -> {
                val textView = p1 as TextView
                // getString fills the R.string.app_version format with the two literal arguments
                // given here, a version name and the number 316.
                textView.text = context1.getString(R.string.app_version, "3.7.7", 316)
                textView.textSize = 10f
                textView.setFont(R.font.cydalia_medium)
                textView.textColor = context1.getColor(R.color.warmGrayTwo)
            }
            4 -> {
                val layoutParams = p1 as LinearLayout.LayoutParams
                // wrapContent sizes the view to its content, with 8dp above and 15dp below; id 5
                // repeats these values exactly.
                layoutParams.wrapContent()
                layoutParams.setMargin(Bounds(top = context1.dip(8), bottom = context1.dip(15)))
            }
            5 -> {
                val layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.wrapContent()
                layoutParams.setMargin(Bounds(top = context1.dip(8), bottom = context1.dip(15)))
            }
            6 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.asRow()
                // The three positional dp values (40, 40, 32) fill the first three parameters of
                // Bounds in order.
                layoutParams.setMargin(Bounds(context1.dip(40), context1.dip(40), context1.dip(32)))
            }
            7 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.width = context1.dip(232)
                layoutParams.height = context1.dip(42)
                layoutParams.setMargin(Bounds(top = context1.dip(50), bottom = context1.dip(54)))
            }
            8 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                // A fixed 146 x 39 dp box with no margin; LoginListLayoutBuilder id 0 uses it to
                // size the image built by ViewBuilder(23).
                layoutParams.width = context1.dip(146)
                layoutParams.height = context1.dip(39)
            }
            9 -> {
                val textView = p1 as TextView
                // This is the intro text in LoginListLayoutBuilder id 0; CENTER_HORIZONTAL centers
                // each line within the view's width.
                textView.text = context1.getString(R.string.intro_info_text)
                textView.gravity = Gravity.CENTER_HORIZONTAL
                textView.textSize = 16f
            }
            10 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.wrapContent()
                // Paired with id 9, this puts the intro text 24dp below the image sized by id 8.
                layoutParams.setMargin(Bounds(top = context1.dip(24)))
            }
            11 -> {
                var layoutParams = p1 as RelativeLayout.LayoutParams
                // asSquare gets a single 8dp size, and ALIGN_PARENT_LEFT pins the view to the
                // parent's left edge.
                layoutParams.asSquare(context1.dip(8))
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                layoutParams.setMargin(Bounds(context1.dip(4), context1.dip(5)))
            }
            12 -> {
                var layoutParams = p1 as RelativeLayout.LayoutParams
                layoutParams.height = context1.dip(37)
                // Placing this view below R.id.chat_message only works if a sibling with that id
                // sits in the same RelativeLayout.
                layoutParams.below(R.id.chat_message)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                layoutParams.setMargin(Bounds(top = context1.dip(8), bottom = context1.dip(3)))
            }
            13 -> {
                var layoutParams = p1 as RelativeLayout.LayoutParams
                layoutParams.setMargin(Bounds(context1.dip(10)))
                // The margin is set before asSquare, and ALIGN_PARENT_RIGHT pins the 27dp square
                // to the parent's right edge.
                layoutParams.asSquare(context1.dip(27))
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            14 -> {
                var layoutParams = p1 as RelativeLayout.LayoutParams
                layoutParams.asRow()
                // CENTER_IN_PARENT centers the row both vertically and horizontally, and the 25dp
                // horizontal margin keeps it off both side edges.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                layoutParams.setMargin(Bounds(horizontal = context1.dip(25)))
            }
            15 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.asRow()
                layoutParams.setMargin(Bounds(top = context1.dip(4)))
            }
            16 -> {
                val frameLayout = p1 as DeclarativeFrameLayout
                // Unlike the other branches, this one adds a child: an image view built by the
                // main ViewConfigurator with id 12, whose params come from the components
                // ViewConfigurator with id 13 and this frame layout. The import alias tells the
                // two same-named classes apart.
                frameLayout.layoutParams(
                        context1.imageView(ViewConfigurator(12)),
                        ComponentsViewConfigurator(context1, 13, frameLayout)
                )
            }
            17 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.setMargin(Bounds(top = context1.dip(32), bottom = context1.dip(16)))
            }
            18 -> {
                var layoutParams = p1 as FrameLayout.LayoutParams
                // Fills the parent, centers the content with Gravity.CENTER, and insets it 10dp on
                // the left and right.
                layoutParams.matchParent()
                layoutParams.gravity = Gravity.CENTER
                layoutParams.setMargin(Bounds(horizontal = context1.dip(10)))
            }
            19 -> {
                var layoutParams = p1 as FrameLayout.LayoutParams
                layoutParams.matchParent()
                // Fills the parent but starts its content 155dp below the top.
                layoutParams.setMargin(Bounds(top = context1.dip(155)))
            }
            20 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                // Ids 20, 21 and 22 differ only in their top margin: 9, 11 and 4 dp.
                layoutParams.wrapContent()
                layoutParams.setMargin(Bounds(top = context1.dip(9)))
            }
            21 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.wrapContent()
                layoutParams.setMargin(Bounds(top = context1.dip(11)))
            }
            22 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.wrapContent()
                layoutParams.setMargin(Bounds(top = context1.dip(4)))
            }
            23 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                // A fixed 204 x 36 dp box placed 24dp below the previous sibling.
                layoutParams.width = context1.dip(204)
                layoutParams.height = context1.dip(36)
                layoutParams.setMargin(Bounds(top = context1.dip(24)))
            }
            24 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.width = context1.dip(26)
                layoutParams.height = context1.dip(56)
                // A 26 x 56 dp box; in a LinearLayout, horizontal layout gravity such as RIGHT
                // only takes effect when the parent is vertical.
                layoutParams.gravity = Gravity.RIGHT
                layoutParams.setMargin(Bounds(context1.dip(16), context1.dip(8)))
            }
            25 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.asSquare(context1.dip(10))
            }
            26 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.wrapContent()
                // Like RIGHT in id 24, CENTER_HORIZONTAL here only centers the view when the
                // parent LinearLayout is vertical.
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                layoutParams.setMargin(Bounds(bottom = context1.dip(18)))
            }
            27 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.asSquare(context1.dip(48))
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            }
            28 -> {
                var layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.wrapContent()
                // Only topMargin is set to 7dp; the other margins keep whatever values the params
                // already held.
                layoutParams.topMargin = context1.dip(7)
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            }
            else -> {
                val layoutParams = p1 as LinearLayout.LayoutParams
                layoutParams.wrapContent()
                layoutParams.setMargin(Bounds(right = context1.dip(30)))
            }
        }
    }
}

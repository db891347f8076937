/*
 * Configures the views and layout params of a decommission dialog and a bottom banner, one case
 * per value of int. Each instance is a function object: the caller passes it a receiver, and the
 * case chosen by int casts that receiver and sets it up. Container cases build their children by
 * creating further instances with other int values and passing them to context builders, so the
 * whole tree grows from one starting case. Case 10 builds the full-screen overlay with the dialog
 * (18, 19, 20, 21, 23) inside it, and case 9 builds the bottom card (11 to 17). Every instance
 * holds only its int and the context, so instances share no state.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.login.views.InfoLinkSpan as CydaliaLinkSpan
import com.cydalia.mep.p2p.feature.login.views.SharedRegexHolder
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeCardView
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.DeclarativeNestedScrollView
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.font
import com.cydalia.mep.ui.components.html
import com.cydalia.mep.ui.components.margin
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.nestedScrollView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.wrapContent

import fi.cydalia.mep.p2p.R

/** Configures one part of the decommission banners; [int] selects which part. */
class DecommissionBannerBuilder(val int: Int, val context: Context) : (Any?) -> Unit {
    /**
     * Each case casts the receiver with as, so a receiver of the wrong type throws
     * ClassCastException. Any int without its own case, including 29, reaches the else branch.
     */
    override fun invoke(receiver: Any?) {
        when (int) {
            0 -> {
                val view = receiver as TextView
                view.html = context.getString(R.string.use_cydalia_recommendation_text)
                view.textSize = 16f
                // applyDimension converts 2.5 dp to pixels for this display, so at density 2.0 the
                // lines get 5 px of extra spacing; the multiplier 1f keeps the font's own line
                // height.
                view.setLineSpacing(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        2.5f,
                        view.resources.displayMetrics
                    ),
                    1f
                )
                view.gravity = Gravity.CENTER
            }

            1 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.asRow()
                params.margin =
                    Bounds(context.dip(14), context.dip(14), context.dip(30))
            }

            2 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.width = context.dip(196)
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER_HORIZONTAL
            }

            3 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.width = context.dip(131)
                params.height = context.dip(37)
                params.margin = Bounds(context.dip(15), context.dip(10))
            }

            4 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.asRow()
                params.margin = Bounds(0, 0, 0, context.dip(15))
            }

            // With height 0 and weight 1 in a vertical LinearLayout, the view is sized last and
            // takes whatever height the other children leave free.
            5 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = 0
                params.weight = 1.0f
                params.margin = Bounds(0, 0, 0, context.dip(10))
            }

            6 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.asRow()
                params.margin = Bounds(0, 0, 0, context.dip(5))
            }

            7 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.width = context.dip(131)
                params.height = context.dip(37)
                params.margin = Bounds(context.dip(15), 0)
            }

            // Dialog title; case 23 adds it as the first row of the scrolling content, with case
            // 17 as its params.
            8 -> {
                val view = receiver as TextView
                view.text = context.getString(R.string.decommission_banner_title)
                view.textSize = 24f
                view.font = R.font.cydalia_bold
                view.textColor = context.getColor(R.color.darkBlue)
                view.gravity = Gravity.START
            }

            // Bottom banner card
            9 -> {
                // A radius of 0 gives the card square corners. The elevation is converted to a
                // float because cardElevation takes pixels as a Float.
                val view = receiver as DeclarativeCardView
                view.setCardBackgroundColor(ContextCompat.getColor(context, R.color.lighter_blue))
                view.radius = 0f
                view.cardElevation = context.dip(4).toFloat()
                // The card's only child is a vertical layout that case 11 fills with the banner's
                // three text rows.
                view.layoutParams(
                    context.verticalLayout(DecommissionBannerBuilder(11, context)),
                    LayoutParamsSetter(16)
                )
            }

            // Full-screen overlay holding the decommission dialog
            10 -> {
                val layout = receiver as DeclarativeFrameLayout
                // generateViewId returns an id that does not clash with resource ids, and the
                // fixed tag allows findViewWithTag to locate the overlay.
                layout.id = View.generateViewId()
                layout.tag = "decommission_banner_overlay"
                // The transparent background lets the screen behind show through the margins set
                // by case 19 around the dialog.
                layout.setBackgroundColor(Color.TRANSPARENT)
                // The overlay holds one child, the dialog body from case 18, sized by case 19.
                layout.layoutParams(
                    context.verticalLayout(DecommissionBannerBuilder(18, context)),
                    DecommissionBannerBuilder(19, context)
                )
            }

            11 -> {
                // The rows are added in order: bold title (12, 13), body text (14, 15), then
                // thank-you line (16).
                val layout = receiver as DeclarativeLinearLayout
                layout.padding = Bounds(context.dip(16), context.dip(12))
                layout.layoutParams(
                    context.textView(DecommissionBannerBuilder(12, context)),
                    DecommissionBannerBuilder(13, context)
                )
                layout.layoutParams(
                    context.textView(DecommissionBannerBuilder(14, context)),
                    DecommissionBannerBuilder(15, context)
                )
                layout.layoutParams(
                    context.textView(DecommissionBannerBuilder(16, context)),
                    LayoutParamsSetter(17)
                )
            }

            12 -> {
                val view = receiver as TextView
                view.textColor = com.tealium.library.r.b(R.color.darker_gray, context)
                view.textSize = 14f
                view.font = R.font.cydalia_bold
                view.text = context.getString(R.string.decommission_bottom_banner_title)
            }

            13 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.asRow()
                params.margin = Bounds(0, 0, 0, context.dip(4))
            }

            14 -> {
                val view = receiver as TextView
                view.textColor = com.tealium.library.r.b(R.color.darker_gray, context)
                view.textSize = 14f
                view.font = R.font.cydalia_regular
                view.text = context.getString(R.string.decommission_bottom_banner_text)
            }

            15 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.asRow()
                params.margin = Bounds(0, 0, 0, context.dip(8))
            }

            16 -> {
                val view = receiver as TextView
                view.textColor = com.tealium.library.r.b(R.color.darker_gray, context)
                view.textSize = 14f
                view.font = R.font.cydalia_regular
                view.text = context.getString(R.string.decommission_bottom_banner_thank_you)
            }

            17 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.asRow()
                params.margin = Bounds(0, 0, 0, context.dip(16))
            }

            // Dialog body
            18 -> {
                // Dialog body: a scroll view (case 20) followed by the close button (cases 21 and
                // 22).
                val layout = receiver as DeclarativeLinearLayout
                layout.setBackgroundColor(context.getColor(R.color.white))
                layout.setPadding(
                    context.dip(24),
                    context.dip(40),
                    context.dip(24),
                    context.dip(32)
                )
                layout.elevation = context.dip(8).toFloat()
                // With the BACKGROUND provider, clipToOutline clips the children to the outline of
                // the background drawable. That drawable is assigned just below and takes the
                // place of the plain white color set above.
                layout.clipToOutline = true
                layout.outlineProvider = ViewOutlineProvider.BACKGROUND
                layout.background =
                    ContextCompat.getDrawable(layout.context, R.drawable.dialog_background)
                // The scroll view is added before the button, so the button comes after the
                // scrolling content in the layout.
                layout.layoutParams(
                    context.nestedScrollView(DecommissionBannerBuilder(20, context)),
                    LayoutParamsSetter(18)
                )
                layout.layoutParams(
                    context.button(DecommissionBannerBuilder(21, context)),
                    DecommissionBannerBuilder(22, context)
                )
            }

            19 -> {
                val params = receiver as FrameLayout.LayoutParams
                // Fills the overlay frame, with the dialog inset from its edges by the margins
                // below.
                params.matchParent()
                params.margin = Bounds(
                    context.dip(16),
                    context.dip(16),
                    context.dip(48),
                    context.dip(48)
                )
            }

            20 -> {
                val view = receiver as DeclarativeNestedScrollView
                // When the content is shorter than the viewport, isFillViewport stretches the
                // content to the scroll view's full height.
                view.isFillViewport = true
                view.layoutParams(
                    context.verticalLayout(DecommissionBannerBuilder(23, context)),
                    LayoutParamsSetter(19)
                )
            }

            21 -> {
                val button = receiver as Button
                // Close button of the dialog. It uses the orange selector drawable, fixed padding,
                // and the click handler set below.
                button.text = context.getString(R.string.decommission_banner_close)
                button.background = ContextCompat.getDrawable(
                    button.context,
                    R.drawable.selector_button_cydalia_orange
                )
                button.textSize = 16f
                button.font = R.font.cydalia_medium
                button.textColor = context.getColor(R.color.darkBlue)
                button.setPadding(
                    context.dip(48),
                    context.dip(12),
                    context.dip(48),
                    context.dip(12)
                )
                button.onClick(androidx.activity.e(6, button))
            }

            22 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.wrapContent()
                params.gravity = Gravity.CENTER_HORIZONTAL
                params.margin = Bounds(0, 0, context.dip(16), 0)
            }

            // Scrollable dialog content
            23 -> {
                // Builds the scrolling rows in order: title (8, 17), content with link (24, 25),
                // subtitle (26, 27), new-users text (28, 29), a row configured by
                // LoginLayoutInitializer, then a space. Case 29 has no branch of its own, so it
                // reaches else, which sets asRow and a 12 dip margin.
                val layout = receiver as DeclarativeLinearLayout
                layout.layoutParams(
                    context.textView(DecommissionBannerBuilder(8, context)),
                    DecommissionBannerBuilder(17, context)
                )
                layout.layoutParams(
                    context.textView(DecommissionBannerBuilder(24, context)),
                    DecommissionBannerBuilder(25, context)
                )
                layout.layoutParams(
                    context.textView(DecommissionBannerBuilder(26, context)),
                    DecommissionBannerBuilder(27, context)
                )
                layout.layoutParams(
                    context.textView(DecommissionBannerBuilder(28, context)),
                    DecommissionBannerBuilder(29, context)
                )
                layout.layoutParams(
                    context.textView(LoginLayoutInitializer(0, context)),
                    LoginLayoutInitializer(1, context)
                )
                layout.space()
            }

            24 -> {
                val view = receiver as TextView
                val content =
                    context.getString(R.string.decommission_banner_content)
                val linkText =
                    context.getString(R.string.decommission_banner_read_more)
                // The link text follows a single space. With content "Hello" (length 5) and link
                // "Read", the string is "Hello Read" and the link span covers 6 to 10, which is
                // just "Read".
                val stringContent = "$content $linkText"
                val spannable = SpannableString(stringContent)
                // find returns only the first match in content, or null. A null result skips the
                // bold span, and the link is still applied.
                val match = SharedRegexHolder.regex.find(content)

                // Bold the first regex match in the content
                match?.let {
                    // range.last is inclusive but the end of setSpan is exclusive, hence the +1. A
                    // match at 2..4 becomes the span 2 to 5.
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        it.range.first,
                        it.range.last + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // The "read more" part after the separating space is a link
                spannable.setSpan(
                    CydaliaLinkSpan(view, context),
                    content.length + 1,
                    stringContent.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                view.text = spannable
                // Without LinkMovementMethod, clickable spans in the TextView do not receive taps.
                view.movementMethod = LinkMovementMethod.getInstance()
                view.textSize = 16f
                view.font = R.font.cydalia_regular
                view.textColor = context.getColor(R.color.darkGray)
                view.gravity = Gravity.START
            }

            25 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.asRow()
                params.margin = Bounds(0, 0, 0, context.dip(24))
            }

            26 -> {
                val view = receiver as TextView
                view.text = context.getString(R.string.decommission_banner_subtitle)
                view.textSize = 16f
                view.font = R.font.cydalia_medium
                view.textColor = context.getColor(R.color.darkBlue)
                view.gravity = Gravity.START
            }

            27 -> {
                val params = receiver as LinearLayout.LayoutParams
                params.asRow()
                params.margin = Bounds(0, 0, 0, context.dip(12))
            }

            28 -> {
                val view = receiver as TextView
                view.text = context.getString(R.string.decommission_banner_new_users)
                view.textSize = 16f
                view.font = R.font.cydalia_regular
                view.textColor = context.getColor(R.color.darkGray)
                view.gravity = Gravity.START
            }

            else -> {
                // Shared by case 29 and any int without a branch of its own. The receiver must be
                // LinearLayout.LayoutParams.
                val params = receiver as LinearLayout.LayoutParams
                params.asRow()
                params.margin = Bounds(0, 0, 0, context.dip(12))
            }
        }
    }
}

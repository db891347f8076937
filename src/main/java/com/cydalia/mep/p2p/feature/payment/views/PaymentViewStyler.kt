/*
 * Applies one fixed styling, chosen by variant, to the object it is given. Each branch casts the
 * argument to the type it expects: layout params for most variants, a TextView for 1, 19, 23 and
 * 27, and a DeclarativeLinearLayout for 25. A mismatched argument therefore throws
 * ClassCastException. Sizes go through dip with the held context. Variant 25 nests this class,
 * styling its child views with variants 22 to 24, and any unlisted number falls to the else branch
 * as layout params.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cydalia.mep.p2p.feature.payment.PaymentActions
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setMargin
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.asSquare
import com.cydalia.mep.ui.components.wrapContent
import fi.cydalia.mep.p2p.R

class PaymentViewStyler(
    private val variant: Int,
    private val context: Context
) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        // Each variant styles a different layout params, text view or layout of the payment screens
        when (variant) {
            0 -> with(v as LinearLayout.LayoutParams) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // context.run adds the Context as an inner receiver so dip resolves on it, while
                // setMargin still resolves on the layout params from with.
                context.run { setMargin(Bounds(top = dip(10))) }
            }

            1 -> with(v as TextView) {
                setText(context.getString(R.string.payment_summary_details))
                textSize = 18f
                textColor = Color.BLACK
                setFont(R.font.cydalia_bold)
                // In a TextView branch gravity aligns the text inside the view; in layout-params
                // branches such as 4 it places the view within its parent.
                gravity = Gravity.CENTER_HORIZONTAL
            }
            // Branch order in this when does not matter because each constant is distinct; 3 and 2
            // differ only by the 34 dp bottom margin and the order of matchParent and setMargin.
            3 -> with(v as LinearLayout.LayoutParams) {
                matchParent()
                context.run { setMargin(Bounds(right = dip(20))) }
            }
            2 -> with(v as LinearLayout.LayoutParams) {
                context.run { setMargin(Bounds(right = dip(20), bottom = dip(34))) }
                matchParent()
            }
            4 -> with(v as LinearLayout.LayoutParams) {
                context.run {
                    // Context has no width or height, so these assignments inside run still set
                    // the layout params' fields.
                    width = dip(232)
                    height = dip(42)
                    setMargin(Bounds(right = dip(52), bottom = dip(10)))
                }
                gravity = Gravity.CENTER_HORIZONTAL
            }
            5 -> with(v as LinearLayout.LayoutParams) {
                wrapContent()
                context.run { setMargin(Bounds(right = dip(24))) }
            }

            6 -> with(v as LinearLayout.LayoutParams) {
                context.run { asSquare(dip(60)) }
            }

            7 -> with(v as LinearLayout.LayoutParams) {
                wrapContent()
                context.run { setMargin(Bounds(dip(10), dip(24))) }
            }

            // Variants 5, 8 and 9 apply identical settings, so a change to one does not reach the
            // others.
            8 -> with(v as LinearLayout.LayoutParams) {
                wrapContent()
                context.run { setMargin(Bounds(right = dip(24))) }
            }

            9 -> with(v as LinearLayout.LayoutParams) {
                wrapContent()
                context.run { setMargin(Bounds(right = dip(24))) }
            }
            10 -> with(v as LinearLayout.LayoutParams) {
                wrapContent()
                context.run { setMargin(Bounds(bottom = dip(30))) }
            }

            11 -> with(v as LinearLayout.LayoutParams) {
                wrapContent()
                context.run { setMargin(Bounds(bottom = dip(10))) }
            }

            12 -> with(v as LinearLayout.LayoutParams) {
                context.run {
                    width = dip(232)
                    height = dip(42)
                    setMargin(Bounds(bottom = dip(39)))
                }
                // The bitwise or combines centre-horizontal and bottom into one gravity value.
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }

            13 -> with(v as LinearLayout.LayoutParams) {
                asRow()
                context.run { setMargin(Bounds(right = dip(8))) }
            }

            // Variants 14 to 17 give full-width rows with fixed heights of 2, 42, 200 and 1 dp.
            14 -> with(v as LinearLayout.LayoutParams) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = context.run { dip(2) }
            }

            15 -> with(v as LinearLayout.LayoutParams) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = context.run { dip(42) }
            }

            16 -> with(v as LinearLayout.LayoutParams) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = context.run { dip(200) }
            }
            17 -> with(v as LinearLayout.LayoutParams) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = context.run { dip(1) }
            }
            18 -> with(v as LinearLayout.LayoutParams) {
                wrapContent()
                gravity = Gravity.CENTER_HORIZONTAL
                context.run { setMargin(Bounds(bottom = dip(31))) }
            }
            19 -> with(v as TextView) {
                setText(context.getString(R.string.invite_contact_number))
                textColor = context.getColor(R.color.gray)
                textSize = 14f
            }
            // Variants 20, 21 and 28 share the 76 dp left and 29 dp top margins; their right
            // margins are 30, 8 and 20 dp.
            20 -> with(v as LinearLayout.LayoutParams) {
                context.run { setMargin(Bounds(left = dip(76), top = dip(29), right = dip(30))) }
                wrapContent()
            }

            21 -> with(v as LinearLayout.LayoutParams) {
                context.run { setMargin(Bounds(left = dip(76), top = dip(29), right = dip(8))) }
                wrapContent()
            }
            22 -> with(v as LinearLayout.LayoutParams) {
                context.run {
                    asSquare(dip(32))
                    // As with width above, gravity here resolves to the layout params because
                    // Context has no such property.
                    gravity = Gravity.CENTER_VERTICAL
                    setMargin(Bounds(dip(22)))
                }
            }
            23 -> with(v as TextView) {
                setText(context.getString(R.string.invite_title))
                // Caps the title at two lines of height.
                maxLines = 2
                textSize = 22f
                textColor = Color.BLACK
                setFont(R.font.cydalia_medium)
            }
            24 -> with(v as LinearLayout.LayoutParams) {
                wrapContent()
                gravity = Gravity.CENTER_VERTICAL
                context.run { setMargin(Bounds(top = dip(29))) }
            }
            28 -> with(v as LinearLayout.LayoutParams) {
                asRow()
                context.run { setMargin(Bounds(left = dip(76), top = dip(29), right = dip(20))) }
            }
            26 -> with(v as LinearLayout.LayoutParams) {
                wrapContent()
                context.run { setMargin(Bounds(right = dip(38))) }
            }

            27 -> with(v as TextView) {
                setText(context.getString(R.string.invite_body_info))
                textSize = 14f
                textColor = Color.BLACK
            }
            // Builds its own children, added in this order: an image configured by
            // PaymentActions(19), then a title. New instances of this class style them with
            // variants 22, 23 and 24.
            25 -> with(v as DeclarativeLinearLayout) {
                layoutParams(
                    imageView(context, PaymentActions(19)),
                    PaymentViewStyler(22, context)
                )

                layoutParams(
                    textView(context, PaymentViewStyler(23, context)),
                    PaymentViewStyler(24, context)
                )
            }
            else -> with(v as LinearLayout.LayoutParams) {
                // Fallback for every unlisted variant, including 29 and above: a row with 56 dp
                // left, 29 dp top and 30 dp right margins.
                asRow()
                context.run { setMargin(Bounds(left = dip(56), top = dip(29), right = dip(30))) }
            }
        }
    }
}

/*
 * Configures LinearLayout params and a few views for the payment screens, with one branch chosen
 * per instance by caseId. Sizes and margins go through dip(context, n) using the stored context,
 * and margins are built as Bounds in a two- or four-argument form. Branch 20 composes the class
 * with itself: it creates a text view set up by branch 22 and passes branch 23 for its layout
 * params, so those two cases must keep their argument types. An argument of the wrong type throws
 * on the cast, and so do non-LinearLayout params given to an unmatched caseId.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.asSquare
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.wrapContent
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.setMargin
import com.cydalia.mep.ui.components.textView

import fi.cydalia.mep.p2p.R

/**
 * Layout parameter and view initializers used by the payment views; [caseId] selects which one runs.
 */
class PaymentViewConfigurator(
    val caseId: Int,
    val context: Context
) : (Any?) -> Unit {
    /**
     * Nothing is returned; every branch changes p1 in place, so the caller must keep the object it
     * passes in.
     */
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> (p1 as LinearLayout.LayoutParams).asSquare(dip(context, 80))
            1 -> {(p1 as LinearLayout.LayoutParams).wrapContent()
                // Four-argument Bounds with only the third slot non-zero.
                p1.setMargin(Bounds(0, 0, dip(context, 14), 0))}
            2 -> {(p1 as LinearLayout.LayoutParams).wrapContent()
                p1.setMargin(Bounds(dip(context, 20), dip(context, 20),
                        0, dip(context, 20)))}
            3 -> {
                with(p1 as LinearLayout.LayoutParams) {
                    // The width sums three parts before conversion: 194 + 52 + 36 = 282, so dip
                    // receives 282, and the height stays WRAP_CONTENT.
                    width = dip(context, (194 + 52 + 36))
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                    setMargin(Bounds(0, 0, dip(context, 10), dip(context, 20)))
                }
            }
            4 -> {(p1 as LinearLayout.LayoutParams).wrapContent()
                p1.setMargin(Bounds(0, 0, dip(context, 30), 0))}
            5 -> {(p1 as LinearLayout.LayoutParams).wrapContent()
                p1.setMargin(Bounds(dip(context, 14), dip(context, 14),
                        dip(context, 16), 0))}
            6 -> {(p1 as LinearLayout.LayoutParams).wrapContent()
                p1.setMargin(Bounds(0, 0, dip(context, 8), 0))}
            7 -> {(p1 as LinearLayout.LayoutParams).wrapContent()
                p1.setMargin(Bounds(0, 0, dip(context, 56), 0))}
            8 -> with(p1 as TextView) {
                    // The context is qualified because inside with(TextView) a bare context would
                    // resolve to the TextView's own context, not the configurator's.
                    text = this@PaymentViewConfigurator.context.getString(R.string.payment_first_time)
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
            }
            9 -> {(p1 as LinearLayout.LayoutParams).wrapContent()
                p1.setMargin(Bounds(0, 0, dip(context, 12), dip(context, 12)))}
            10 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    wrapContent()
                    setMargin(Bounds(dip(context, 14), dip(context, 14),
                        dip(context, 24), 0))
                }
            }
            11 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    // Case 13 repeats this same 160 square.
                    asSquare(dip(context, 160))
                }
            }
            12 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    asSquare(dip(context, 20))
                    // asSquare runs first. The two-argument Bounds then sets the margins, and
                    // gravity centres the child within its slot.
                    setMargin(Bounds(dip(context, 10), 0))
                    gravity = Gravity.CENTER
                }
            }
            13 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    asSquare(dip(context, 160))
                }
            }
            14 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    asSquare(dip(context, 36))
                }
            }
            15 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    wrapContent()
                    setMargin(Bounds(dip(context, 14),
                        dip(context, 14), dip(context, 20), 0))
                }
            }
            16 -> {
                with (p1 as LinearLayout.LayoutParams) {
                    asSquare(dip(context, 40))
                    setMargin(Bounds(0, 0, dip(context, 24), 0))
                }
            }
            17 -> {
                with (p1 as LinearLayout.LayoutParams) {
                    // Fixed 1 x 1 size converted by dip, with no margins set.
                    width = dip(context, 1)
                    height = dip(context, 1)
                }
            }
            // Same setup as case 2.
            18 -> {(p1 as LinearLayout.LayoutParams).wrapContent()
                p1.setMargin(Bounds(dip(context, 20), dip(context, 20),
                        0, dip(context, 20)))}
            19 -> {
                with(p1 as LinearLayout.LayoutParams) {
                    // Only the margins change; width and height keep whatever values the params
                    // already held.
                    setMargin(Bounds(0, dip(context, 20)))
                }
            }
            20 -> {
                val noBankAccountView = p1 as DeclarativeLinearLayout
                // This local shadows the receiver. Inside with(noBankAccountView) a bare context
                // would resolve to the layout's own View context, so it keeps the configurator's
                // context for the nested configurators.
                val context = this.context
                with(noBankAccountView) {
                    gravity = Gravity.CENTER
                    // Passes the child built by textView with case 22 as its initializer, together
                    // with case 23, to layoutParams. Both new configurator instances share this
                    // context.
                    layoutParams(textView(context, PaymentViewConfigurator(22, context)),
                        PaymentViewConfigurator(23, context))
                }
            }
            21 -> {
                with(p1 as LinearLayout.LayoutParams) {
                    // Sets rightMargin directly and leaves the other three margins as they were.
                    rightMargin = dip(context, 15)
                }
            }
            22 -> {
                with(p1 as TextView) {
                    gravity = Gravity.CENTER
                    // Qualified for the same reason as in case 8.
                    text = this@PaymentViewConfigurator.context.getString(R.string.no_bank_accounts_found_add_new)
                }
            }
            23 -> {(p1 as LinearLayout.LayoutParams).asRow()
                // asRow() plus a two-argument Bounds, the same margin shape that case 12 uses.
                p1.setMargin(Bounds(dip(context, 24), 0))}
            24 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    matchParent()
                    setMargin(Bounds(0, 0,
                        dip(context, 20), dip(context, 34)))
                }
            }
            25 -> {
                with(p1 as LinearLayout.LayoutParams) {
                    width = dip(context, 232)
                    height = dip(context, 42)
                    setMargin(Bounds(0, 0, dip(context, 52), dip(context, 10)))
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            // Duplicates case 24.
            26 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    matchParent()
                    setMargin(Bounds(0, 0,
                        dip(context, 20), dip(context, 34)))
                }
            }
            // Duplicates case 25: a fixed 232 x 42 size, centred horizontally.
            27 -> {
                with(p1 as LinearLayout.LayoutParams) {
                    width = dip(context, 232)
                    height = dip(context, 42)
                    setMargin(Bounds(0, 0, dip(context, 52), dip(context, 10)))
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            28 -> {
                with(p1 as LinearLayout.LayoutParams) {
                    // The width is 150 + 46 = 196 before dip, and the height wraps its content.
                    width = dip(context, (150 + 46))
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                    setMargin(Bounds(0, 0, dip(context, 10), dip(context, 28)))
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            else -> {
                // Any unmatched caseId, such as 29 or -1, lands here: width 160 and height 25 + 60
                // + 45 = 130, both converted through dip.
                with(p1 as LinearLayout.LayoutParams) {
                    width = dip(context,160)
                    height = dip(context,(25+60+45))
                    setMargin(Bounds(0, 0, dip(context, 20), 0))
                }
            }
        }
    }
}

/*
 * A function object whose caseId picks one small job for the obj it is handed. Most cases size or
 * position layout params for the chat rows and nearby views, and a few set an ImageView's image.
 * One case logs, one builds a logout event and one derives a list item id. Each case casts obj to
 * the type it needs, so a caller must pass that type or get ClassCastException. Only cases 15 and
 * 21 return a value; the rest return Unit.
 */
package com.cydalia.mep.p2p.feature.main

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.cydalia.mep.common.analytics.AnalyticsConstants
import com.cydalia.mep.common.analytics.EventCategory
import com.cydalia.mep.common.analytics.LogoutEvent
import com.cydalia.mep.common.analytics.TriggerType
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.below
import com.cydalia.mep.ui.components.leftOf
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.rightOf
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.setTint
import com.cydalia.mep.ui.components.wrapContent

import fi.cydalia.mep.p2p.R

class ViewConfigurator(
    val caseId: Int
) : (Any?) -> Any {
    override fun invoke(obj: Any?): Any {
        when (caseId) {
            // Only checks that obj is an array; nothing else is done with it.
            0 -> obj as Array<*>
            1 -> {
                val error = obj as Throwable
                timber.log.Timber.d("Failed to load user profile from UserManager")
            }
            2 -> {
                // Configure layout.
                (obj as ViewGroup.LayoutParams).matchParent()
            }
            3 -> {
                // configure layout.
                val params = obj as RelativeLayout.LayoutParams
                // Sized to its content on the row, between the new-transactions indicator and the
                // status view.
                params.wrapContent()
                params.rightOf(R.id.new_transactions_indicator)
                params.leftOf(R.id.status)
            }
            4 -> {
                val params = obj as RelativeLayout.LayoutParams
                params.wrapContent()
                // Spans the same horizontal range as case 3, placed under peer_name.
                params.below(R.id.peer_name)
                params.rightOf(R.id.new_transactions_indicator)
                params.leftOf(R.id.status)
            }
            5 -> {
                // configure layout.
                val params = obj as RelativeLayout.LayoutParams
                params.wrapContent()
                // Pinned to the right edge and sharing peer_name's text baseline, so both read on
                // one line.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.peer_name)
            }
            6 -> {
                // Only the ImageView cast is made.
                obj as ImageView
            }
            7 -> {
                // Configure layout.
                (obj as RelativeLayout.LayoutParams).matchParent()
            }
            8 -> {
                // Configure layout.
                (obj as LinearLayout.LayoutParams).asRow()
            }
            9 -> {
                // Configure layout.
                (obj as LinearLayout.LayoutParams).asRow()
            }
            10 -> {
                // Configure layout.
                val params = obj as LinearLayout.LayoutParams
                // In a vertical LinearLayout, zero height with weight 1 gives this view the space
                // left after its fixed-size siblings. Two such views split that space evenly.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = 0
                params.weight = 1f
            }
            11 -> {
                (obj as LinearLayout.LayoutParams).asRow()
            }
            12 -> {
                (obj as ImageView).setSrc(R.drawable.ic_siirto_logo)
            }
            13 -> {
                // Configure layout.
                (obj as LinearLayout.LayoutParams).asRow()
            }
            14 -> {
                // Configure layout.
                val params = obj as LinearLayout.LayoutParams
                // Uses the same fill-the-remaining-height setup as case 10.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = 0
                params.weight = 1f
            }
            15 -> {
                // Item id from the contact's phone number.
                return if (obj is Chat) obj.contact.phoneNumber.hashCode().toLong() else obj.hashCode().toLong()
            }
            16 -> {
                // Configure layout.
                (obj as FrameLayout.LayoutParams).matchParent()
            }
            17 -> {
                (obj as FrameLayout.LayoutParams).matchParent()
            }
            18 -> {
                // Configure layout.
                (obj as FrameLayout.LayoutParams).asRow()
            }
            19 -> {
                (obj as LinearLayout.LayoutParams).asRow()
            }
            20 -> {
                (obj as LinearLayout.LayoutParams).wrapContent()
            }
            21 -> {
                obj as AnalyticsConstants
                // The incoming AnalyticsConstants only passes the cast. The event is always a
                // user-logout category triggered by the logout button.
                return LogoutEvent(EventCategory.USER_LOGOUT, TriggerType.LOGOUT_BUTTON)
            }
            22 -> {
                (obj as LinearLayout.LayoutParams).weight = 1f
            }
            23 -> {
                val view = obj as ImageView
                view.setSrc(R.drawable.arrow_right)
                // The right arrow is drawn white, whatever colour its drawable carries.
                view.setTint(Color.WHITE)
            }
            24 -> {
                (obj as LinearLayout.LayoutParams).asRow()
            }
            25 -> {
                (obj as LinearLayout.LayoutParams).asRow()
            }
            26 -> {
                (obj as LinearLayout.LayoutParams).wrapContent()
            }
            27 -> {
                // configure layout.
                val params = obj as LinearLayout.LayoutParams
                // Uses the same fill-the-remaining-height setup as cases 10 and 14.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = 0
                params.weight = 1f
            }
            28 -> {
                // configure layout.
                (obj as LinearLayout.LayoutParams).wrapContent()
            }
            else -> {
                // configure layout.
                (obj as LinearLayout.LayoutParams).wrapContent()
            }
        }
        // Reached by every case except 15 and 21, which return their own values above.
        return Unit
    }
}

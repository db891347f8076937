package com.cydalia.mep.p2p.feature.about_app

import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.cydalia.mep.p2p.feature.communication.CommunicationEntry
import com.cydalia.mep.p2p.feature.communication.ScanCallbacks
import com.cydalia.mep.p2p.feature.communication.ScreenState
import com.cydalia.mep.p2p.feature.enroll.EnrollmentData
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.src
import fi.cydalia.mep.p2p.R

/** The names the communication, enrolment and payment screens give this class. */
typealias Callbacks = TopSpacingAction
typealias StateTransform = TopSpacingAction
typealias AboutAppLayoutParams = TopSpacingAction
typealias AboutLayoutParams = TopSpacingAction
typealias AboutAppBuilders = TopSpacingAction
typealias AboutAppLambdas = TopSpacingAction

/** The about screen's state under the name the row click gives it. */
typealias AboutViewState = AboutData

/**
 * One-argument lambdas of several screens, chosen by kind: layout params, view set-up, state
 * transforms, list ids and a view filter. Each case casts its argument to the type its caller passes.
 */
class TopSpacingAction(private val kind: Int) : (Any?) -> Any {

    override fun invoke(p: Any?): Any = when (kind) {
        // Retry of the about screen: dropping the error loads the pages again.
        0 -> (p as AboutData).copy(error = null)
        // The arrow at the end of an about row.
        1 -> {
            (p as ImageView).src = R.drawable.arrow_right
            Unit
        }
        // Reloads a conversation from its newest transactions.
        2 -> (p as ScreenState).copy(errorDescription = null, action = ScanCallbacks.defaultCallback)
        // The conversation list takes the height left by the progress strip and the action row;
        // a form the height above its submit button.
        3, 28 -> {
            val params = p as LinearLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = 0
            params.weight = 1f
            Unit
        }
        4, 8, 20, 21, 22, 23, 24, 25, 26 -> (p as ViewGroup.LayoutParams).asRow()
        // Loads the next page of a conversation when the list reaches its end, unless a load is
        // running or the backend has nothing more.
        5 -> (p as ScreenState).let {
            if (it.action == null && it.errorDescription == null && it.content.backendHasMoreTransactions) {
                it.copy(action = ScanCallbacks.legacyCallback)
            } else {
                it
            }
        }
        6, 12, 13, 14, 27 -> (p as ViewGroup.LayoutParams).matchParent()
        // Ids of the conversation list items: an entry by its id, a day separator by its date.
        7 -> if (p is CommunicationEntry) p.id else p!!
        // Declining the recommendation continues the enrolment without it.
        16 -> (p as EnrollmentData).copy(cydaliaAccountRecommendationNeeded = false)
        // Picks the edit texts of a form, whose keyboard action submits it.
        29 -> p is EditText
        else -> throw IllegalArgumentException("TopSpacingAction kind $kind")
    }
}

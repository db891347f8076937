/*
 * Bundles many small callbacks in one function type and picks the behaviour by the constructor's
 * kind number. Callers pass the result where a layout-params setup, an image setup, a factory or a
 * predicate is expected. Layout kinds cast the argument, change it in place and return Unit.
 * Factory kinds ignore the argument and return a new object. Predicate kinds return a Boolean or a
 * Long computed from the argument.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.cydalia.mep.common.analytics.EventCategory
import com.cydalia.mep.common.analytics.LogoutEvent
import com.cydalia.mep.common.analytics.TriggerType
import com.cydalia.mep.p2p.feature.mydetails.ActivityChangePhoneNumber
import com.cydalia.mep.p2p.feature.mydetails.ActivityMyAccounts
import com.cydalia.mep.p2p.feature.mydetails.ActivityRemoveAccount
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsState
import com.cydalia.mep.p2p.feature.mydetails.SelectedItem
import com.cydalia.mep.p2p.feature.mydetails.SelectorData
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.wrapContent
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.binding.Optional

import fi.cydalia.mep.p2p.R

// Shared callbacks picked by kind: layout param setup, analytics events, state resets and simple predicates.
class ViewInitializer(val kind: Int): (Any?) -> Any
{
    override fun invoke(argument: Any?): Any
    {
        // Each branch casts the argument to the type it expects, so a wrong kind and argument
        // pairing throws ClassCastException instead of being ignored.
        return when (kind) {
            // A height of 0 with weight 1 makes the view take whatever vertical space its
            // LinearLayout parent has left over, sharing it by weight with any siblings.
            0 -> { val params = argument as LinearLayout.LayoutParams; params.width = ViewGroup.LayoutParams.MATCH_PARENT; params.height = 0; params.weight = 1f; Unit }
            1 -> { val params = argument as LinearLayout.LayoutParams; params.wrapContent(); params.gravity = Gravity.CENTER_HORIZONTAL; Unit }
            2 -> { val params = argument as FrameLayout.LayoutParams; ActivityChangePhoneNumber.screenId; params.matchParent(); Unit }
            // Kinds 3, 7 and 14 each return a new logout event with the same category and trigger,
            // so callers of all three get an equal event.
            3 -> { ActivityChangePhoneNumber.screenId; LogoutEvent(EventCategory.USER_LOGOUT, TriggerType.LOGOUT_BUTTON) }
            4 -> { val view = argument as ImageView; view.setSrc(R.drawable.ic_phone_number_change); Unit }
            // Kinds 5 and 9 produce an empty selector with all four fields null.
            // ActivityMyAccounts commits kind 5 when it clears its dialog state.
            5 -> { ActivityMyAccounts.screenId; SelectorData(null, null, null, null) }
            6 -> { val params = argument as FrameLayout.LayoutParams; ActivityRemoveAccount.screenId; params.matchParent(); Unit }
            7 -> { ActivityRemoveAccount.screenId; LogoutEvent(EventCategory.USER_LOGOUT, TriggerType.LOGOUT_BUTTON) }
            8 -> { val params = argument as FrameLayout.LayoutParams; params.matchParent(); Unit }
            9 -> { SelectorData(null, null, null, null) }
            10 -> { val params = argument as FrameLayout.LayoutParams; params.matchParent(); Unit }
            11 -> { MyDetailsState() }
            12 -> { val params = argument as FrameLayout.LayoutParams; params.matchParent(); Unit }
            13 -> { val view = argument as ImageView; view.setSrc(R.drawable.ic_siirto_logo); Unit }
            14 -> { LogoutEvent(EventCategory.USER_LOGOUT, TriggerType.LOGOUT_BUTTON) }
            // Kinds 15 and 16 test for non-empty text, so "" gives false and "a" gives true.
            15 -> { val text = argument as String; text.isNotEmpty() }
            16 -> { val text = argument as String; text.isNotEmpty() }
            // True only for a present value; any other Optional case gives false.
            17 -> { val optional = argument as Optional<*>; optional is Optional.Some<*> }
            18 -> { val params = argument as FrameLayout.LayoutParams; params.matchParent(); Unit }
            // Turns the selected item's hash into a Long, so equal items always map to the same
            // number.
            19 -> { val selected = argument as SelectedItem; selected.item.hashCode().toLong() }
            20 -> { val params = argument as FrameLayout.LayoutParams; params.matchParent(); Unit }
            // This is the horizontal match of kind 0: width 0 with weight 1 lets the view fill the
            // leftover row width.
            21 -> { val params = argument as LinearLayout.LayoutParams; params.height = ViewGroup.LayoutParams.WRAP_CONTENT; params.width = 0; params.weight = 1f; Unit }
            22 -> { val params = argument as LinearLayout.LayoutParams; params.asRow(); Unit }
            23 -> { val params = argument as LinearLayout.LayoutParams; params.asRow(); Unit }
            24 -> { val params = argument as LinearLayout.LayoutParams; params.wrapContent(); Unit }
            25 -> { val params = argument as LinearLayout.LayoutParams; params.wrapContent(); Unit }
            26 -> { val params = argument as LinearLayout.LayoutParams; params.asRow(); Unit }
            27 -> { val params = argument as LinearLayout.LayoutParams; params.asRow(); Unit }
            28 -> { val params = argument as LinearLayout.LayoutParams; params.asRow(); Unit }
            else -> { val params = argument as LinearLayout.LayoutParams; params.asRow(); Unit }
        }
    }
}

/*
 * Applies one of three fixed stylings, chosen by kind. Kind 0 and the default branch take a
 * child's RelativeLayout.LayoutParams and also change rl. Kind 1 takes a Chat and sets only rl's
 * background. Instances are used as callbacks, so the caller must pass the argument type that
 * matches kind. A mismatch throws ClassCastException.
 */
package com.cydalia.mep.p2p.components.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.main.MainScreenMapper
import com.cydalia.mep.p2p.feature.main.views.ViewAnimations
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeRelativeLayout
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.below
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.margin
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.setBorders

import fi.cydalia.mep.p2p.R

/**
 * Styles [rl] or the layout params of its children; [kind] selects which styling is applied.
 */
class RelativeLayoutStyler(
    val rl: DeclarativeRelativeLayout,
    val context: Context,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * No branch matches kind 2 explicitly, so this constructor always selects the else branch: a
     * 100 by 35 dip child aligned to the parent's right edge.
     */
    constructor(context: Context, rl: DeclarativeRelativeLayout) : this(rl, context, 2)

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val lparams = o as RelativeLayout.LayoutParams
                lparams.asRow()
                // The padding goes on the parent rl, not on the child, so every child of rl is
                // inset by 8 dip on the left and top.
                rl.padding = Bounds(left = context.dip(8), top = context.dip(8))
                // Left, top and right margins are 15, 15 and 5 dip; the bottom margin is left
                // unset.
                lparams.margin = Bounds(left = context.dip(15), top = context.dip(15), right = context.dip(5))
                lparams.below(R.id.cancel)
                lparams.below(R.id.ok)
            }
            1 -> {
                val chat = o as Chat
                // Only the chat's latest transaction decides the style. A pending debit gets a
                // white rounded background with a 14f radius.
                if (MainScreenMapper.isPendingDebitTransaction(chat.latestTransaction)) {
                    rl.background = ViewAnimations.createRoundedBackground(ContextCompat.getColor(context, R.color.white), 14f)
                } else {
                    // The background is cleared before the border is set, so a rounded background
                    // from an earlier pending state does not remain.
                    rl.background = null
                    // A gray border on the bottom edge only, of width 1, gives a plain divider
                    // look.
                    rl.setBorders(Bounds(bottom = 1), Color.GRAY)
                }
            }
            else -> {
                val lparams = o as RelativeLayout.LayoutParams
                lparams.width = context.dip(100)
                lparams.height = context.dip(35)
                // Both rules are added to the same params, so the child is at the right edge and
                // centred vertically.
                lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                lparams.addRule(RelativeLayout.CENTER_VERTICAL)
                // Gravity is set on the parent rl, so it affects how rl places all of its
                // children, not just this one.
                rl.setGravity(Gravity.CENTER_VERTICAL)
                lparams.margin = Bounds(context.dip(19), context.dip(5))
            }
        }
    }
}

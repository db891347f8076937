/*
 * Wraps the matchParent extension in a singleton function object, usable wherever a
 * (FrameLayout.LayoutParams) -> Unit is expected.
 */
package com.cydalia.mep.p2p.feature.mydetails.pin

import android.widget.FrameLayout
import com.cydalia.mep.ui.components.matchParent

object MatchParentLayout : Function1<FrameLayout.LayoutParams, Unit> {
    override fun invoke(params: FrameLayout.LayoutParams) {
        params.matchParent()
    }
}

/*
 * Lists the views below a given view: kind 0 gives only the direct children, and any other kind
 * gives every descendant, depth first. Each call to iterator builds the full list from the
 * hierarchy at that moment.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.view.View
import android.view.ViewGroup


/** Iterates over the views below [view]; empty when [view] is not a [ViewGroup]. */
class ViewChildrenSequence(val kind: Int, val view: View) : Sequence<View> {
    override fun iterator(): Iterator<View> {
        return when (kind) {
            0 -> {
                val viewGroup = view
                if (viewGroup !is ViewGroup) {
                    emptyList<View>().iterator()
                } else {
                    (0 until viewGroup.childCount).map { viewGroup.getChildAt(it) }.iterator()
                }
            }

            else -> {
                val viewGroup = view
                if (viewGroup !is ViewGroup) {
                    emptyList<View>().iterator()
                } else {
                    // Every view below, depth first.
                    (0 until viewGroup.childCount).flatMap { index ->
                        val child = viewGroup.getChildAt(index)
                        // Each child comes before its own descendants. For A with children B
                        // (which holds C) and D, the result is B, C, D.
                        listOf(child) + ViewChildrenSequence(1, child).toList()
                    }.iterator()
                }
            }
        }
    }
}

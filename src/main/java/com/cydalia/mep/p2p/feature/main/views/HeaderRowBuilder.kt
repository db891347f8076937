/*
 * When invoked on a DeclarativeLinearLayout, this fills that layout with a header row. Because the
 * builder is itself a function of the layout, it can be passed wherever such a layout lambda is
 * expected.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import android.view.Gravity
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.src
import com.cydalia.mep.ui.components.textView
import fi.cydalia.mep.p2p.R

/**
 * Kind 0: a header row, its title followed by a help button tagged with [buttonTagRes] that runs
 * [onHelpClicked].
 */
class HeaderRowBuilder(
    private val context: Context,
    private val titleRes: Int,
    private val buttonTagRes: Int,
    private val onHelpClicked: () -> Unit,
    private val kind: Int
) : (DeclarativeLinearLayout) -> Unit {

    override fun invoke(layout: DeclarativeLinearLayout) {
        // Only kind 0 is known. Any other kind throws IllegalArgumentException when the row is
        // built, not when the builder is constructed.
        when (kind) {
            0 -> with(layout) {
                gravity = Gravity.CENTER_VERTICAL
                // Zero width with weight 1 gives the title all the space the 24dp help icon
                // leaves, which pushes the icon to the row's end.
                layoutParams(context.textView { setText(titleRes); textSize = 16f }) { width = 0; weight = 1f }
                layoutParams(context.imageView {
                    src = R.drawable.ic_help_outline
                    // The tag is the resolved string of buttonTagRes, not the resource id, so a
                    // lookup by tag must use that text.
                    tag = context.getString(buttonTagRes)
                    onClick(onHelpClicked)
                }) { width = context.dip(24); height = context.dip(24) }
            }
            else -> throw IllegalArgumentException("HeaderRowBuilder kind $kind")
        }
    }
}

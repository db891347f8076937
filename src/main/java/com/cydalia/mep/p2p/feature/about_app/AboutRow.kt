/*
 * Renders one row of the about list from an observable AboutEntry. The constructor's argument
 * order picks the kind: (activity, data) lays out the whole row, and (data, activity) fills the
 * title text view. The layout kind creates its title through the second kind, so the title goes on
 * following the bound entry.
 */
package com.cydalia.mep.p2p.feature.about_app

import android.view.Gravity
import android.widget.TextView
import com.cydalia.mep.p2p.components.views.DeferredAction
import com.cydalia.mep.p2p.components.views.ViewBinder
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setText_
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

internal class AboutRow private constructor(
    private val kind: Int,
    private val data: IReadOnlyObservableData<AboutEntry>,
    private val activity: AboutAppActivity
) : (Any?) -> Unit {

    override fun invoke(target: Any?) {
        // Any kind other than 0 treats the target as a TextView; a target of another type throws
        // ClassCastException at the cast.
        when (kind) {
            0 -> {
                // Row layout: icon, title, flexible space and trailing icon
                val layout = target as DeclarativeLinearLayout
                layout.setGravity(Gravity.CENTER_VERTICAL)
                layout.setPadding(Bounds(activity.dip(24)))
                layout.layoutParams(activity.imageView(ViewBinder(data, 1)), AboutViewBuilder(activity, 1))
                layout.layoutParams(activity.textView(AboutRow(data, activity)), AboutViewBuilder(activity, 2))
                layout.space()
                layout.layoutParams(activity.imageView(TopSpacingAction(1)), AboutViewBuilder(activity, 3))
                layout.onClick(DeferredAction(data, 1, activity))
            }
            else -> {
                // Title text that follows the bound entry
                val view = target as TextView
                // The title is read once here from the current entry; after that, TitleBinder with
                // kind 0 resets it from each entry passed to onChange.
                val text = ObservableData(activity.getString(data.get().title))
                data.onChange(TitleBinder(text, activity, 0))
                view.setText_(text)
            }
        }
    }

    constructor(activity: AboutAppActivity, data: IReadOnlyObservableData<AboutEntry>) : this(0, data, activity)
    constructor(data: IReadOnlyObservableData<AboutEntry>, activity: AboutAppActivity) : this(1, data, activity)
}

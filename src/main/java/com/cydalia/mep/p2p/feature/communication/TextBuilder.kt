/*
 * Builds the day separator label of a conversation, centred, small and grey. The date is formatted
 * once at set-up and again on each change through an ObservableBinder.
 */
package com.cydalia.mep.p2p.feature.communication

import android.view.Gravity
import android.widget.TextView
import com.cydalia.mep.p2p.components.TextArgs
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.text_
import fi.cydalia.mep.p2p.R
import org.threeten.bp.LocalDate

/** Kind 1: the day separator of a conversation, showing its date. */
class TextBuilder(
    private val date: IReadOnlyObservableData<LocalDate>,
    private val activity: ActivityCommunication,
    private val kind: Int
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        // Only kind 1 is built; any other kind throws IllegalArgumentException when the view is
        // set up.
        when (kind) {
            1 -> {
                val text = ObservableData(TextArgs(date.get()).format(activity))
                date.onChange(ObservableBinder(text, activity, 3))
                view.text_ = text
                view.gravity = Gravity.CENTER
                view.textSize = 12f
                view.setTextColor(activity.getColor(R.color.medium_gray))
            }
            else -> throw IllegalArgumentException("TextBuilder kind $kind")
        }
    }
}

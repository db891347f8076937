package com.cydalia.mep.ui.components

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cydalia.mep.ui.components.binding.IObservableData
import io.reactivex.disposables.Disposable

internal class PairAdapter<T>(
        private val context: Context,
        private val items: List<Pair<String, T?>>,
        private val observableData: IObservableData<T>,
        private val initRow: TextView.() -> Any?
) : BaseAdapter() {
    override fun getCount() = items.size

    /**
     * The id is the hash of the label; equal labels give equal ids.
     */
    override fun getItemId(pos: Int) = items[pos].first.hashCode().toLong()

    override fun getItem(pos: Int) = items[pos]

    /**
     * A recycled view is reused and must be a TextView.
     */
    override fun getView(pos: Int, v: View?, vg: ViewGroup) =
            ((v ?: TextView(context)) as TextView).apply {
                layoutParams = layoutParams().also { it.asRow() }

                text = items[pos].first

                // The row shows bold while the current data equals its second value. A recycled row
                // first drops the listener of the position it showed before.
                (tag as? Disposable)?.dispose()
                tag = observableData.onChange { setBoldTypefaceForItem(pos, it) }

                // initRow runs last, so it can override the layout params and text set above.
                initRow()
            }

    // Whenever the underlying observableData changes, set text-style=bold for the
    // TextView if the corresponding item contains the new data
    private fun TextView.setBoldTypefaceForItem(pos: Int, it: T?) {
        setTypeface(
                if (it == items[pos].second) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
        )
    }
}

/*
 * Builds the rows of a selection list and the row naming a language. A list row copies each change
 * of its entry into its own ObservableData values, so the item view and the check mark follow the
 * entry. A tap writes the tapped item, wrapped in Optional.Some, into the shared selection.
 */
package com.cydalia.mep.p2p.feature.mydetails.views

import android.content.Context
import android.view.Gravity
import android.view.View
import com.cydalia.mep.p2p.feature.enroll.views.TextViewBinder
import com.cydalia.mep.p2p.feature.mydetails.SelectedItem
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.textView
import fi.cydalia.mep.p2p.R
import java.util.Locale

/**
 * The row of one item of a selection list: the item's own view, built by [itemView], and for
 * [kind] 0 a check mark on the selected item. A tap selects the item into [selection].
 */
class MyDetailsItemBuilder(
    private val context: Context,
    private val itemView: Function<*>,
    private val selection: IObservableData<*>,
    private val kind: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?): Any? {
        // The data must be an observable SelectedItem; anything else fails here with
        // ClassCastException.
        val entry = data as IReadOnlyObservableData<SelectedItem>
        // The item view gets its own observable holding only the item. It starts from the current
        // value and follows every change of the entry.
        val item = ObservableData(entry.get().item)
        entry.onChange { item.set(it.item) }
        // itemView must take that ObservableData and return a View, or one of the casts fails.
        val content = (itemView as (Any?) -> Any?)(item) as View
        return context.horizontalLayout {
            gravity = Gravity.CENTER_VERTICAL
            val padding = context.dip(16)
            setPadding(padding, 0, padding, 0)
            // Zero width with weight 1 gives the item view whatever the padding and any check mark
            // leave.
            layoutParams(content) { width = 0; weight = 1f }
            if (kind == 0) {
                val selected = ObservableData(entry.get().isSelected)
                entry.onChange { selected.set(it.isSelected) }
                val mark = context.imageView { setImageResource(R.drawable.ic_done) }
                // Binding visibility to selected shows the mark only while the entry is selected.
                mark.isVisible_ = selected
                layoutParams(mark) { width = context.dip(24); height = context.dip(24) }
            }
            // The entry is read at tap time, so the current item is selected even if the entry
            // changed after the row was built.
            onClick { (selection as IObservableData<Optional<Any?>>).set(Optional.Some(entry.get().item)) }
        }
    }
}

/** A row naming a language in itself, e.g. "Suomi". */
fun Context.languageItemView(data: IReadOnlyObservableData<*>): DeclarativeLinearLayout {
    val context = this
    return horizontalLayout {
        val view = context.textView { textSize = 16f; setPadding(0, context.dip(16), 0, context.dip(16)) }
        // The text is set once from the current Locale and again on every change; data must hold a
        // Locale.
        TextViewBinder(view, 2)(data.get() as Locale)
        data.onChange { TextViewBinder(view, 2)(it as Locale) }
        layoutParams(view) {}
    }
}

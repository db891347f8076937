package com.cydalia.mep.ui.components.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

/**
 * Shows the items of observable, each through the builder registered for its type (getType).
 * A new list is diffed against the shown one; items are the same when their ids (getId) are equal,
 * or, without getId, when they are equal. Rows get a new item through their data, so a row is
 * rebuilt only when the type changes.
 */
internal class ItemAdapter<T : Any>(
    observable: IReadOnlyObservableData<List<T>>,
    private val getType: (T) -> Any,
    private val getId: ((T) -> Any)?,
    private val binders: Map<Any, (Component) -> Any?>,
    private val orientation: Orientation
) : RecyclerView.Adapter<ItemViewHolder<T>>() {

    private var items: List<T?> = observable.get()

    // View types are the indexes of the item types in the order they were first seen.
    private val types = mutableListOf<Any>()

    init {
        setHasStableIds(getId != null)
        observable.onChange { newItems -> showChange(ListChange(diff(items, newItems), newItems)) }
    }

    private fun showChange(change: ListChange<T>) {
        items = change.items
        change.diff.dispatchUpdatesTo(this)
    }

    private fun diff(old: List<T?>, new: List<T?>) = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = old.size

        override fun getNewListSize() = new.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = old[oldItemPosition]
            val newItem = new[newItemPosition]
            return if (getId != null && oldItem != null && newItem != null) {
                getId.invoke(oldItem) == getId.invoke(newItem)
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            old[oldItemPosition] == new[newItemPosition]
    })

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long =
        items[position]?.let { item -> getId?.invoke(item)?.hashCode()?.toLong() } ?: RecyclerView.NO_ID

    override fun getItemViewType(position: Int): Int {
        val type = typeOf(items[position])
        val index = types.indexOf(type)
        if (index >= 0) return index
        types.add(type)
        return types.size - 1
    }

    private fun typeOf(item: T?): Any = item?.let(getType) ?: Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T> {
        val type = types[viewType]
        // The row starts with an item of its type; onBindViewHolder gives it its own.
        val field = ObservableData<T?>(items.first { typeOf(it) == type })
        @Suppress("UNCHECKED_CAST")
        val view = buildItemView(binders.getValue(type), field as Component)
        if (view.layoutParams == null) {
            view.layoutParams = when (orientation) {
                Orientation.VERTICAL -> RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                Orientation.HORIZONTAL -> RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        return ItemViewHolder(view, field)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<T>, position: Int) {
        holder.field.set(items[position])
    }
}

package com.cydalia.mep.ui.components.list

import android.view.View
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

/**
 * What an item view builder gets: the item's data. A recycled row gets a new item through it, so
 * the views built from it must bind to it rather than read it once.
 */
typealias ComponentHelper<T> = IReadOnlyObservableData<T>

/**
 * The item data as the adapter hands it to a builder, whatever the item type.
 */
typealias Component = ComponentHelper<Any?>

/**
 * Collects, per item type, the builder of the item view. The builder returns the [View] of the item.
 */
interface Renderer<in T> {
    fun <ItemType : T> itemView(type: Any, render: ComponentHelper<ItemType>.() -> Any?)
}

/**
 * Direction of a list; actual is the matching RecyclerView orientation.
 */
enum class Orientation(val actual: Int) {
    VERTICAL(androidx.recyclerview.widget.RecyclerView.VERTICAL),
    HORIZONTAL(androidx.recyclerview.widget.RecyclerView.HORIZONTAL)
}

internal fun buildItemView(render: (Component) -> Any?, data: Component): View = render(data) as View

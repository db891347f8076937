/*
 * Collects row builders keyed by type for the adapter; registering a type again replaces its
 * earlier builder.
 */
package com.cydalia.mep.ui.components.list

class ItemRenderer<in T> : Renderer<T> {
    internal var binders: MutableMap<Any, (Component) -> Any?> = mutableMapOf()
    override fun <ItemType: T> itemView(type: Any, render: ComponentHelper<ItemType>.() -> Any?) {
        @Suppress("UNCHECKED_CAST")
        binders[type] = render as ((Component) -> Any?)
    }
}

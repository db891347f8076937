/*
 * Builds scrollable lists from observable list data. The vertical and horizontal entry points only
 * fill in defaults and forward to baseListView, which creates the RecyclerView. baseListView
 * collects per-type row builders through an ItemRenderer and passes them, with the data and the
 * type function, to ItemAdapter. A scroll listener and a data-change callback share one flag, so
 * the end callback fires once per data change.
 */
@file:JvmName("ItemListViewKt")

package com.cydalia.mep.ui.components.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import kotlin.jvm.internal.Ref

/**
 * Vertical list whose rows are chosen per item type. By default each item's class is its type, and
 * a 90 dip bottom inset leaves room below the last row.
 */
fun <T : Any> Context.verticalListView(
    items: IReadOnlyObservableData<List<T>>,
    getId: ((T) -> Any)? = null,
    getType: (T) -> Any = ::verticalItemClass,
    bottomToTop: Boolean = false,
    padding: Bounds = Bounds(
        bottom = dip(this, 90)
    ),
    reachedTheEnd: () -> Any? = { },
    itemRenderers: Renderer<T>.() -> Any? = ::ignoreVerticalRenderer
): View = baseListView(
    items,
    getId,
    getType,
    bottomToTop,
    Orientation.VERTICAL,
    padding,
    reachedTheEnd,
    itemRenderers
)

/**
 * A vertical list whose items all have one row builder, [itemView], which gets the item's data.
 */
fun <T : Any> Context.verticalListView(
    items: IReadOnlyObservableData<List<T>>,
    getId: ((T) -> Any)? = null,
    itemView: (ComponentHelper<T>) -> Any?
): View = verticalListView(items, getId, { Unit }, itemRenderers = { this.itemView<T>(Unit) { itemView(this) } })

/**
 * Horizontal counterpart of verticalListView. Its default padding is built from 0 dip instead of a
 * 90 dip bottom inset.
 */
fun <T : Any> Context.horizontalListView(
    items: IReadOnlyObservableData<List<T>>,
    getId: ((T) -> Any)? = null,
    getType: (T) -> Any = ::horizontalItemClass,
    bottomToTop: Boolean = false,
    padding: Bounds = Bounds(dip(this, 0)),
    reachedTheEnd: () -> Any? = { },
    itemRenderers: Renderer<T>.() -> Any? = ::ignoreHorizontalRenderer
): View = baseListView(
    items,
    getId,
    getType,
    bottomToTop,
    Orientation.HORIZONTAL,
    padding,
    reachedTheEnd,
    itemRenderers
)

private fun <T : Any> Context.baseListView(
    data: IReadOnlyObservableData<List<T>>,
    getId: ((T) -> Any)? = null,
    getType: (T) -> Any = ::baseItemClass,
    bottomToTop: Boolean = false,
    orientation: Orientation,
    padding: Bounds = Bounds(
        bottom = dip(this, 90)
    ),
    reachedTheEnd: () -> Any? = { },
    itemRenderers: Renderer<T>.() -> Any? = ::ignoreBaseRenderer
): View = RecyclerView(
    this, null
).apply {
    matchParent()
    // Lets rows draw into the padding area, so the inset shows as scrollable space instead of
    // clipping rows.
    clipToPadding = false
    setPadding(padding)
    // The RecyclerView does not save or restore its own instance state, such as its scroll
    // position.
    isSaveEnabled = false
    // Bottom-to-top lists are backed by their own copy, kept in sync with the source data
    val observable = data.let {
        if (bottomToTop) null else it
    } ?: ObservableData<List<T>>(data.get().toMutableList()).apply {
        data.onChange { newValue ->
            set(newValue.toMutableList(), true)
        }
    }

    // Binders are keyed by the type given to itemView, and getType gives each item's key. With the
    // default, an item of class Foo matches itemView(Foo::class).
    adapter = ItemAdapter(observable, getType, getId, ItemRenderer<T>()
        .apply { itemRenderers() }
        .binders, orientation)

    itemAnimator = DefaultItemAnimator().apply {
        // Changed items are rebound without the cross-fade change animation.
        supportsChangeAnimations = false
    }

    // reachedTheEnd fires once until the data changes again
    val wasTriggered = Ref.BooleanRef()

    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Checks the edge the list grows toward: -1 tests the start when bottomToTop, and 1
            // tests the end otherwise.
            val direction = if (bottomToTop) -1 else 1
            val canScroll = if (orientation == Orientation.HORIZONTAL) {
                recyclerView.canScrollHorizontally(direction)
            } else {
                recyclerView.canScrollVertically(direction)
            }
            if (!canScroll) {
                if (!wasTriggered.element) {
                    wasTriggered.element = true
                    reachedTheEnd()
                }
            }
        }
    })

    data.onChange bindMe@{
        wasTriggered.element = false
    }

    layoutManager = LinearLayoutManager(context).apply {
        // Anchors content to the bottom for bottomToTop lists, matching the -1 edge check in the
        // scroll listener.
        stackFromEnd = bottomToTop
        this.orientation = orientation.actual
    }
}

// Default item types (an item's class) and renderer configurations (none) of the lists above.
fun verticalItemClass(item: Any): Any = item::class
fun horizontalItemClass(item: Any): Any = item::class
fun baseItemClass(item: Any): Any = item::class
fun ignoreVerticalRenderer(renderer: Renderer<*>) = Unit
fun ignoreHorizontalRenderer(renderer: Renderer<*>) = Unit
fun ignoreBaseRenderer(renderer: Renderer<*>) = Unit

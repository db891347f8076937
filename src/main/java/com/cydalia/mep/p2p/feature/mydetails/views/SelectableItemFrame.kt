/*
 * Builds a frame layout for choosing one item from an observable list and leaves the content to
 * ViewLayoutBuilder. The parameters are wildcard-typed so untyped callers can pass them. They are
 * then cast to the shapes ViewLayoutBuilder works with: the selection as an Optional, the items as
 * a List, and the row builder as (Any?) -> Unit. create and the Context extension both route to
 * selectableFrameLayout.
 */
package com.cydalia.mep.p2p.feature.mydetails.views

import android.content.Context
import com.cydalia.mep.p2p.components.views.ViewLayoutBuilder
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional

object SelectableItemFrame {

    /**
     * A list of [items] to pick one from into [selectedItem]; [emptyText] shows when there is
     * nothing to pick, and [itemView] builds the row of one item from its data.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun selectableFrameLayout(
        context: Context,
        selectedItem: IObservableData<*>,
        items: ObservableData<*>,
        emptyText: String,
        itemView: Function<*>
    ): DeclarativeFrameLayout =
        context.frameLayout(ViewLayoutBuilder(context, selectedItem as IObservableData<Optional<Any?>>,
            items as ObservableData<List<Any?>>, emptyText, itemView as (Any?) -> Unit))

    /**
     * Takes the same arguments and gives the same result as selectableFrameLayout. The list and
     * selection casts are unchecked, so wrong element types surface only where ViewLayoutBuilder
     * reads them.
     */
    @JvmStatic
    fun create(
        context: Context,
        selectedItem: IObservableData<*>,
        items: ObservableData<*>,
        emptyText: String,
        itemView: Function<*>
    ): DeclarativeFrameLayout = selectableFrameLayout(context, selectedItem, items, emptyText, itemView)
}

/**
 * Extension form for call sites that build views on a Context.
 */
fun Context.selectableFrameLayout(
    selectedItem: IObservableData<*>,
    items: ObservableData<*>,
    emptyText: String,
    itemView: Function<*>
): DeclarativeFrameLayout = SelectableItemFrame.selectableFrameLayout(this, selectedItem, items, emptyText, itemView)

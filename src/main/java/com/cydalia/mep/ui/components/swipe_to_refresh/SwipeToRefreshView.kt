/*
 * Wraps a content view, stretched to fill its parent, in a SwipeRefreshLayout whose spinner
 * follows isLoading and whose pull gesture calls refresh.
 */
package com.cydalia.mep.ui.components.swipe_to_refresh

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.matchParent

fun Context.swipeToRefreshView(isLoading: IReadOnlyObservableData<Boolean>, refresh: () -> Any?,
                               contentView: () -> View): SwipeRefreshLayout {
    val swp = SwipeRefreshLayout(this)
    val content = contentView()
    content.matchParent()
    swp.addView(content)
    // Binding the data
    isLoading.onChange { updateRefreshing(swp, it) }
    swp.setOnRefreshListener { refresh() }
    return swp
}

fun updateRefreshing(layout: SwipeRefreshLayout, isRefreshing: Boolean) {
    layout.isRefreshing = isRefreshing
}

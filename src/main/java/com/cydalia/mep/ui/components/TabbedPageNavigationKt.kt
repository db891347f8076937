/*
 * Builds a vertical layout with a page navigation view stacked above a bottom navigation bar, both
 * driven by the same observable current page. createTabs adds the page view first, with weight 1
 * and zero height, so it fills whatever height the bottom bar leaves. The bottom bar is added
 * second, laid out as a row, and shows only the first type of each page.
 */
@file:JvmName("TabbedPageNavigationKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import com.cydalia.mep.ui.components.binding.IObservableData

fun <PageType> Context.tabbedPageNavigation(currentPage: IObservableData<PageType>, pages: List<Page<PageType>>): DeclarativeLinearLayout where PageType : Enum<PageType>, PageType : MenuItem {
    return verticalLayout {
        createTabs(
            pages,
            this@tabbedPageNavigation,
            currentPage,
            this
        )
    }
}

fun applyWeightedTabParams(context: Context, params: LinearLayout.LayoutParams) {
    params.width = MATCH_PARENT
    params.weight = 1f
    // A zero height combined with weight 1 lets LinearLayout hand this view all vertical space
    // left over after the bottom bar is measured.
    params.height = context.dip(0)
}

fun applyRowParams(params: LinearLayout.LayoutParams) {
    params.asRow()
}

@Suppress("UNUSED_VARIABLE")
fun <PageType> createTabs(
    params: List<Page<PageType>>,
    context: Context,
    currentPage: IObservableData<PageType>,
    declarativeViewBuilder: DeclarativeLinearLayout
) where PageType : Enum<PageType>, PageType : MenuItem {
    val isSingleTab = params.all { page -> page.types.size == 1 }
    declarativeViewBuilder.layoutParams(
        context.pageNavigationView(
            currentPage,
            params,
            false,
            false
        )
    ) { applyWeightedTabParams(context, this) }

    // create lists with primary item
    val bottomNavigationList = params.map {
        // first() throws if a page has an empty types list, so every page needs at least one type.
        it.types.first()
    }

    declarativeViewBuilder.layoutParams(
        context.bottomNavigationView(
            currentPage,
            bottomNavigationList
        )
    ) {
        applyRowParams(this)
    }
}

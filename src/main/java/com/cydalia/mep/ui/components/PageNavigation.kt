/*
 * Builds a ViewPager over a list of Pages that follows an observable current page type. Each
 * change moves the pager through the adapter's goTo. With two-way binding on, swiping writes the
 * selected page's type back. Circular mode also fades pages in and out.
 */
package com.cydalia.mep.ui.components

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

/**
 * Only a page at exactly position 0, the settled centre, fades in over 400 ms; any other position,
 * including a page partly scrolled in, is made fully transparent.
 */
private fun applyPageTransform(v: View, position: Float) {
    when {
        position < -1 -> {
            v.alpha = 0.0f
        }
        position == 0f -> {
            v.animate().alpha(1f).setDuration(400).start()
        }
        else -> v.alpha = 0.0f
    }
}

fun <PageType : Enum<PageType>> Context.pageNavigationView(
    currentPage: IReadOnlyObservableData<PageType>,
    pages: List<Page<PageType>>,
    circular: Boolean = false,
    twoWay: Boolean = false
): View {
    // Two-way binding is kept only when currentPage can be written, so a read-only source stays
    // one-way without any error.
    val twoWay = twoWay && currentPage is ObservableData<*>
    val pager = PageNavigator(this, twoWay)

    if (twoWay) {
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPage as ObservableData<PageType>
                // A page with several types reports only its first; a page with an empty type set
                // writes nothing.
                val wantedPage = pages[position].types.firstOrNull()
                wantedPage?.let {
                    (currentPage as IObservableData<PageType>).set(it)
                }
            }
        })
    }

    if (circular) {
        pager.setPageTransformer(false, ::applyPageTransform)
    }

    val adapter =
        TypedPageAdapter<PageType>(
            pager,
            pages,
            circular
        )
    pager.adapter = adapter
    currentPage.onChange { goToPage(adapter, it) }
    return pager
}

fun <PageType : Enum<PageType>> goToPage(adapter: TypedPageAdapter<PageType>, page: PageType) {
    adapter.goTo(page)
}

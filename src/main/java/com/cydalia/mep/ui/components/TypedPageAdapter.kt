package com.cydalia.mep.ui.components

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Pager adapter over typed pages, one position per page. goTo shows the first page standing for a
 * type and runs the leave action of the page shown before and the enter action of the new one.
 * Circular pagers jump to the page (their transformer fades it in); others scroll to it.
 */
class TypedPageAdapter<PageType : Enum<PageType>>(
    private val pager: ViewPager,
    private val pages: List<Page<PageType>>,
    private val circular: Boolean
) : PagerAdapter() {

    private var entered: Page<PageType>? = null

    override fun getCount() = pages.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = pages[position].view
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * A type that no page stands for leaves the pager where it is.
     */
    fun goTo(type: PageType) {
        val index = pages.indexOfFirst { type in it.types }
        if (index < 0) return
        val page = pages[index]
        if (page !== entered) {
            entered?.let { it.onLeave(it.view) }
            entered = page
            page.onEnter(page.view)
        }
        pager.setCurrentItem(index, !circular)
    }
}

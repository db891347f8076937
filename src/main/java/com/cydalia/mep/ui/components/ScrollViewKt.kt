/*
 * Wraps a view in a ScrollView or NestedScrollView that fills the viewport, and builds declarative
 * scroll layouts. Each decorator makes the wrapped view fit system windows, adds a layout listener
 * to it and returns the new scroll container, which callers must place instead of the view. The
 * min-height functions take the parameters of OnLayoutChangeListener.onLayoutChange but read only
 * the vertical bounds.
 */
@file:JvmName("ScrollViewKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import kotlin.math.max

// Keeps the view's minimum height at the larger of its old and new layout height
fun applyScrollMinHeight(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
) {
    // For example, an old top of 0 and bottom of 400 and a new top of 0 and bottom of 300 give a
    // minimum height of 400.
    v.minimumHeight = max(oldBottom - oldTop, bottom - top)
}

fun applyNestedScrollMinHeight(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
) {
    v.minimumHeight = max(oldBottom - oldTop, bottom - top)
}

fun View.decorateWithScroll(): View {
    val scrollView = ScrollView(context)
    scrollView.matchParent()
    scrollView.isFillViewport = true
    setFitsSystemWindows(true)
    addOnLayoutChangeListener(ScrollLayoutListener(1))
    scrollView.removeAllViews()
    // The non-null assertion requires matchParent() to have set layout params on the scroll view,
    // because a newly created view has none.
    val layoutParams = scrollView.layoutParams!!
    layoutParams.matchParent()
    // The receiver must not already have a parent, or addView throws.
    scrollView.addView(this, layoutParams)
    return scrollView
}

fun Context.scrollView(init: DeclarativeScrollViewLayout.() -> Any? = ::unitForScrollView) =
    DeclarativeScrollViewLayout(this).apply { init() }

fun unitForScrollView(layout: DeclarativeScrollViewLayout) = Unit

fun View.decorateWithNestedScroll(): View {
    val scrollView = NestedScrollView(context, null)
    scrollView.matchParent()
    scrollView.isFillViewport = true
    setFitsSystemWindows(true)
    addOnLayoutChangeListener(ScrollLayoutListener(0))
    scrollView.removeAllViews()
    val layoutParams = scrollView.layoutParams!!
    layoutParams.matchParent()
    scrollView.addView(this, layoutParams)
    return scrollView
}

/*
 * A ViewPager that passes touch events on only when built with withSwipe. Without it, touches are
 * declined, so users cannot swipe between pages.
 */
package com.cydalia.mep.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

@SuppressLint("ViewConstructor")
internal class PageNavigator(
        context: Context,
        private val withSwipe: Boolean = false
) : ViewPager(context) {

    /**
     * Returning false leaves every touch with the child views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) =
            if (withSwipe) super.onInterceptTouchEvent(event) else false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) =
            if (withSwipe) super.onTouchEvent(event) else false
}

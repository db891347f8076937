/*
 * Gets and sets a view's padding and a layout's margins as Bounds values, and lets padding be
 * bound to observable Bounds through a ConsumerField delegate that calls applyPadding.
 */
@file:JvmName("MarginAndPaddingKt")

package com.cydalia.mep.ui.components

import android.view.View
import android.view.ViewGroup
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

private val paddingDelegate = ConsumerField<View, Bounds>(::applyPadding)

fun applyPadding(view: View, bounds: Bounds) {
    view.padding = bounds
}

var ViewGroup.MarginLayoutParams.margin
    get() = Bounds(leftMargin, rightMargin, topMargin, bottomMargin)
    set(value) {
        bottomMargin = value.bottom
        topMargin = value.top
        leftMargin = value.left
        rightMargin = value.right
    }

var View.padding: Bounds
    get() = Bounds(paddingLeft, paddingRight, paddingTop, paddingBottom)
    set(value) {
        // Bounds is built in the order left, right, top, bottom, but setPadding takes left, top,
        // right, bottom, so the fields are passed by name.
        setPadding(value.left, value.top, value.right, value.bottom)
    }

var View.padding_: IReadOnlyObservableData<Bounds> by paddingDelegate

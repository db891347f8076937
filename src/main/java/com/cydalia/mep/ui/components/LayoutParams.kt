@file:JvmName("LayoutParamsKt")

package com.cydalia.mep.ui.components

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

fun ViewGroup.LayoutParams.matchParent() {
    width = MATCH_PARENT
    height = MATCH_PARENT
}

fun ViewGroup.LayoutParams.wrapContent() {
    width = WRAP_CONTENT
    height = WRAP_CONTENT
}

/**
 * Full width, own height.
 */
fun ViewGroup.LayoutParams.asRow() {
    width = MATCH_PARENT
    height = WRAP_CONTENT
}

/**
 * Own width, full height.
 */
fun ViewGroup.LayoutParams.asColumn() {
    width = WRAP_CONTENT
    height = MATCH_PARENT
}

fun ViewGroup.LayoutParams.asSquare(size: Int) {
    width = size
    height = size
}

/**
 * Gives the view match-parent params, keeping the params it already has (and their type).
 */
fun View.matchParent() {
    layoutParams = (layoutParams ?: layoutParams()).apply { matchParent() }
}

fun View.wrapContent() {
    layoutParams = (layoutParams ?: layoutParams()).apply { wrapContent() }
}

/**
 * Plain wrap-content params, for views whose parent converts them to its own type.
 */
fun layoutParams(): ViewGroup.LayoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

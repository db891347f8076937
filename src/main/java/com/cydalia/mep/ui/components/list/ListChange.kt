package com.cydalia.mep.ui.components.list

import androidx.recyclerview.widget.p

/**
 * Items are nullable. Because of out T, a ListChange of a subtype can stand in for one of its
 * supertype.
 */
private data class ListChange<out T>(
    val diff: p,
    val items: List<T?>
)

/*
 * Pairs a computed DiffUtil result with the item list it describes.
 */
package com.cydalia.mep.ui.components.list

import androidx.recyclerview.widget.DiffUtil

internal data class ListChange<out T>(
    val diff: DiffUtil.DiffResult,
    val items: List<T?>
)

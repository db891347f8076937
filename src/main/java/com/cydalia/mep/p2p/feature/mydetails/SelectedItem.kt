/*
 * Pairs a selectable item with whether it is currently selected.
 */
package com.cydalia.mep.p2p.feature.mydetails

data class SelectedItem(
    val item: Any?,
    val isSelected: Boolean,
)

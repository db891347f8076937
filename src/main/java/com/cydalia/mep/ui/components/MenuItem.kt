/*
 * Lets a menu item's visibility be bound to observable Boolean data, with applyVisible writing
 * each value to isVisible through a ConsumerField delegate.
 */
@file:JvmName("MenuItemKt")

package com.cydalia.mep.ui.components

import android.view.MenuItem
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

private val isVisibleDelegate =
    ConsumerField<MenuItem, Boolean>(::applyVisible)

fun applyVisible(item: MenuItem, visible: Boolean) {
    item.isVisible = visible
}

var MenuItem.isVisible_ : IReadOnlyObservableData<Boolean> by isVisibleDelegate

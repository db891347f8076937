/*
 * Builds a Material bottom navigation bar bound both ways to an observable selected item. The
 * items list supplies the menu entries, keyed by id. Changes the observable reports check the
 * matching entry, and a tap writes the tapped item back into the observable. Icons and labels are
 * tinted with theme colors by selected state.
 */
package com.cydalia.mep.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.Menu
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cydalia.mep.ui.components.binding.IObservableData

@SuppressLint("RestrictedApi")
fun <T : MenuItem> Context.bottomNavigationView(
    selectedItem: IObservableData<T>, items: List<T>
) = BottomNavigationView(
    this
).apply {

    labelVisibilityMode = 1
    setBackgroundColor(themeColor(R.attr.controlBackground))
    // Maps menu ids back to items; associateBy keeps the last item for a duplicate id, and
    // getValue in selectMenuItem throws for an id missing here.
    val itemMap = items.associateBy { it.id }
    items.forEach {
        menu.add(Menu.NONE, it.id, Menu.NONE, it.title)
            .setIcon(it.icon)
    }

    selectedItem.onChange {
        syncMenuSelection(this, it)
    }
    setOnNavigationItemSelectedListener { selectedItem.selectMenuItem(itemMap, it) }

    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)
        ), intArrayOf(
            themeColor(R.attr.colorControlActivated), themeColor(R.attr.colorControlNormal)
        )
    )
    // This cast needs the menu view to be the bar's first child. Tints are set on each item view,
    // so only items that exist at this point get them.
    val menuView = getChildAt(0) as BottomNavigationMenuView
    (0 until menuView.childCount).map {
        val itemView = menuView.getChildAt(it) as BottomNavigationItemView
        itemView.setIconTintList(colorStateList)
        itemView.setTextColor(colorStateList)
    }
}

/**
 * Sets both the selected id and the checked flag; the selection must be one of the menu's items
 * for findItem to find it.
 */
fun <T : MenuItem> syncMenuSelection(navView: BottomNavigationView, selection: T) {
    navView.selectedItemId = selection.id
    navView.menu.findItem(selection.id).isChecked = true
}

private fun <T : MenuItem> IObservableData<T>.selectMenuItem(
    itemMap: Map<Int, T>, item: android.view.MenuItem
) = set(item.itemId.let(itemMap::getValue))

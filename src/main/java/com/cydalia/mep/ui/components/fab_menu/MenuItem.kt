/*
 * Data for one menu entry: an id defaulting to -1, title, icon and click handler.
 */
package com.cydalia.mep.ui.components.fab_menu

class MenuItem(val id: Int = -1,
               val title: String,
               val icon: Int,
               val onClick: () -> Unit)

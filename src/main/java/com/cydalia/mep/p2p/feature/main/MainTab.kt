/*
 * Each tab carries its menu item id, icon and title resources and returns them through the
 * MenuItem getters, so the main screen's bottom navigation can be built from these values alone;
 * as an enum it is also Serializable.
 */
package com.cydalia.mep.p2p.feature.main

import com.cydalia.mep.ui.components.MenuItem
import fi.cydalia.mep.p2p.R
import java.io.Serializable

/** The tabs of the main screen, in the order of its bottom navigation. */
enum class MainTab(private val itemId: Int, private val iconRes: Int, private val titleRes: Int) : MenuItem, Serializable {
    HOME(R.id.tab_home, R.drawable.ic_siirto_logo, R.string.main_tab_home),
    REQUEST(R.id.tab_request, R.drawable.ic_menu_request, R.string.main_tab_request),
    PAY(R.id.tab_pay, R.drawable.ic_menu_pay, R.string.main_tab_pay),
    MORE(R.id.tab_more, R.drawable.ic_settings, R.string.main_tab_more);

    override fun getId() = itemId

    override fun getIcon() = iconRes

    override fun getTitle() = titleRes
}

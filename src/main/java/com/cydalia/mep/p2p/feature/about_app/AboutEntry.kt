/*
 * Describes one about-index row: its page, title string resource, icon (gray by default) and
 * optional click action.
 */
package com.cydalia.mep.p2p.feature.about_app

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fi.cydalia.mep.p2p.R

data class AboutEntry (
     val pageType: AboutPageType,
    @StringRes val title: Int,
    @DrawableRes val icon: Int = R.drawable.ic_tc_gray,
    val onClick: (() -> Any)? = null
)

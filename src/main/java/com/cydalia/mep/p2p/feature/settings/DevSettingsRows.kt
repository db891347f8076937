/*
 * Creates every settings row the same way: a vertical layout built by DeclarativeViewBuilder from
 * the given title and summary, returned so callers can attach a click handler and layout params.
 */
package com.cydalia.mep.p2p.feature.settings

import android.app.Activity
import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.verticalLayout

internal object DevSettingsRows {
    fun createRow(activity: Activity, title: String, summary: String): DeclarativeLinearLayout =
        activity.verticalLayout(DeclarativeViewBuilder(activity, title, summary, 23))
}

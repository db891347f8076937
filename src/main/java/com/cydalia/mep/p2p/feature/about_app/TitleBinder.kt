/*
 * Whenever bound data changes, rebuilds a title and sets it into the shared text. Kind 0 uses the
 * entry's title; other kinds use the open page's title from pageTitles, otherwise a formatted
 * app-version string.
 */
package com.cydalia.mep.p2p.feature.about_app

import com.cydalia.mep.ui.components.binding.ObservableData

import fi.cydalia.mep.p2p.R

internal class TitleBinder(
    private val text: ObservableData<String>,
    private val activity: AboutAppActivity,
    private val current: Int
): (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val s = when {
            current == 0 -> activity.getString((value as AboutEntry).title)
            else -> ((value as AboutData).pageType?.let { activity.pageTitles[it] }?.let { activity.getString(it) }) ?: activity.getString(R.string.app_version, "3.7.7", 316)
        }
        text.set(s, true)
    }
}

/*
 * Binds an ActionBar's title and subtitle to observable strings: assigning title_ or subTitle_
 * subscribes through ConsumerField, and each value the observable reports is applied to the bar.
 */
package com.cydalia.mep.ui.components

import androidx.appcompat.app.ActionBar
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

/**
 * Reading this property throws SetOnly.
 */
@get:Throws(SetOnly::class)
var ActionBar.subTitle_: IReadOnlyObservableData<String> by ConsumerField<ActionBar, String> {
    updateSubTitle(it)
}

@get:Throws(SetOnly::class)
var ActionBar.title_: IReadOnlyObservableData<String> by ConsumerField<ActionBar, String> {
    updateTitle(it)
}

fun ActionBar.updateSubTitle(subtitle: String?) {
    setSubtitle(subtitle)
}

fun ActionBar.updateTitle(title: String?) {
    setTitle(title)
}

package com.cydalia.mep.ui.components

import android.content.Context
import com.cydalia.mep.ui.components.NavigationView

/**
 * init runs on the new view before it is returned. The default does nothing.
 */
fun Context.navigationView(init: NavigationView.() -> Unit = {}): NavigationView =
    NavigationView(this).apply { init() }

/*
 * Builds a NavigationView on this context and runs the init block on it; the default block does
 * nothing.
 */
package com.cydalia.mep.ui.components

import android.content.Context
import com.google.android.material.navigation.NavigationView

fun Context.navigationView(init: NavigationView.() -> Any? = ::navigationViewInit): NavigationView =
    NavigationView(this).apply { init() }

fun navigationViewInit(view: NavigationView) = Unit

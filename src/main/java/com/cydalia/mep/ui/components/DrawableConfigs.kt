/*
 * Holds three drawables together: a label, an icon and a background.
 */
package com.cydalia.mep.ui.components

import android.graphics.drawable.Drawable

internal class DrawableConfigs(val label: Drawable, val icon: Drawable, val background: Drawable)

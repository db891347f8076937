package com.cydalia.mep.ui.components

import android.content.Context
import android.util.TypedValue
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.j

fun Context.bottomSheetDialog(
    @StyleRes themeResId: Int = R.style.BottomSheetDialogTheme,
    init: j.() -> Unit = {}
) = j(
    // A theme id of 0 falls back to the theme's bottom sheet dialog style.
    if (themeResId == 0) {
        val tv = TypedValue()
        // With resolveRefs true, resourceId holds the resolved style. If the attribute is missing,
        // the light design theme is used.
        if (theme.resolveAttribute(R.attr.bottomSheetDialogTheme, tv, true)) {
            tv.resourceId
        } else {
            R.style.Theme_Design_Light_BottomSheetDialog
        }
    } else {
        themeResId
    }, this
).apply {
    r = true
    s = true
    x = com.google.android.material.bottomsheet.h(this)
    c().j(1)
    // The theme's enableEdgeToEdge value is read here, and it is false when unset.
    v = context.theme.obtainStyledAttributes(
        intArrayOf(R.attr.enableEdgeToEdge)
    ).getBoolean(0, false)
    // init runs last, so callers can override everything set above.
    init()
}

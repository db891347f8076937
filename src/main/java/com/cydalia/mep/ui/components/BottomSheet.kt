package com.cydalia.mep.ui.components

import android.content.Context
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A theme id of 0 falls back to the theme's bottom sheet dialog style (Material resolves it). The
 * dialog is cancelable, also by a touch outside, and has no title bar.
 */
fun Context.bottomSheetDialog(
    @StyleRes themeResId: Int = R.style.BottomSheetDialogTheme,
    init: BottomSheetDialog.() -> Any? = ::configureBottomSheet
) = BottomSheetDialog(this, themeResId).apply {
    // init runs last, so callers can override everything set by the dialog.
    init()
}

fun configureBottomSheet(dialog: BottomSheetDialog) = Unit

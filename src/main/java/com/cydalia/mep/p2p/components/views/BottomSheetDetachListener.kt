/*
 * Cancels the given bottom sheet dialog as soon as the watched view is detached from its window;
 * attaching the view does nothing.
 */
package com.cydalia.mep.p2p.components.views

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetDetachListener(val dialog: BottomSheetDialog) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
        dialog.cancel()
    }

    override fun onViewAttachedToWindow(v: View) {}

}

/*
 * Forwards every layout change, with the new and old bounds, to one of two scroll min-height
 * helpers picked by type.
 */
package com.cydalia.mep.ui.components;

import android.view.View;

public final class ScrollLayoutListener implements View.OnLayoutChangeListener {

    public final int type;

    public ScrollLayoutListener(int type) {
        this.type = type;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0:
                ScrollViewKt.applyNestedScrollMinHeight(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            // Any type other than 0 selects the non-nested variant, so an unexpected value still
            // reaches a helper rather than being ignored.
            default:
                ScrollViewKt.applyScrollMinHeight(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }
}

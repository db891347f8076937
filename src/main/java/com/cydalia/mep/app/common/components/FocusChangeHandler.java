/*
 * Focus listener for the keypad's fields. On any focus change, whether focus is gained or lost and
 * whichever view changed, it hands the host keypad and its list of focusable fields to
 * NumericKeypad.onFieldFocusChange.
 */
package com.cydalia.mep.app.common.components;

import android.view.View;

import java.util.ArrayList;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final ArrayList focusables;
    public final NumericKeypad host;

    public FocusChangeHandler(ArrayList focusables, NumericKeypad host) {
        this.focusables = focusables;
        this.host = host;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ArrayList focusables = this.focusables;
        NumericKeypad.onFieldFocusChange(this.host, focusables);
    }
}

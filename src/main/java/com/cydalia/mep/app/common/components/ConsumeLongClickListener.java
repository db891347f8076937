/*
 * Returns true for every long press, so the view counts each one as handled.
 */
package com.cydalia.mep.app.common.components;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        int value = NumericKeypad.DEFAULT_VALUE;
        return true;
    }
}

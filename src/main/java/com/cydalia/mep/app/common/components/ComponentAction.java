/*
 * Zero-argument callback bound to a NumericKeypad. An actionId of 0 sends the keypad a delete key
 * with no KeyEvent, 1 hides the keypad, and any other id does nothing. Every branch returns
 * Unit.INSTANCE.
 */
package com.cydalia.mep.app.common.components;

import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComponentAction implements Function0 {
    public final int actionId;
    public final NumericKeypad target;

    public ComponentAction(NumericKeypad target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // 67 is KeyEvent.KEYCODE_DEL
                this.target.onKeyDown(67, (KeyEvent) null);
                return Unit.INSTANCE;
            case 1:
                this.target.hide();
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}

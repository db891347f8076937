/*
 * Key listener for a text field paired with a NumericKeypad. When the field is focusable, a back
 * key arrives and the keypad is visible, it hides the keypad and consumes the key. In every other
 * case it returns false, so normal key handling continues.
 */
package com.cydalia.mep.app.common.components;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cydalia.mep.p2p.feature.payment.views.AmountEditText;

public final class BackKeyListener implements View.OnKeyListener {
    public final EditText editText;
    public final NumericKeypad host;
    /**
     * A mode of 0 treats the field as an AmountEditText, and any other value uses it as a plain
     * EditText.
     */
    public final int mode;

    public BackKeyListener(EditText editText, NumericKeypad host, int mode) {
        this.mode = mode;
        this.editText = editText;
        this.host = host;
    }

    @Override
    public final boolean onKey(View v, int key, KeyEvent event) {
        // key 4 is KeyEvent.KEYCODE_BACK
        switch (this.mode) {
            case 0:
                // In mode 0 the field must be an AmountEditText, or this cast throws
                // ClassCastException.
                if (((AmountEditText) this.editText).isFocusable() && key == 4) {
                    // Visibility 0 is View.VISIBLE; returning true tells the view the key was
                    // handled.
                    if (this.host.getVisibility() == 0) {
                        this.host.hide();
                        return true;
                    }
                }
                return false;
            default:
                if (this.editText.isFocusable() && key == 4) {
                    if (this.host.getVisibility() == 0) {
                        this.host.hide();
                        return true;
                    }
                }
                return false;
        }
    }
}

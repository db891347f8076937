/*
 * Key listener whose variant picks the behaviour for the stored edit text: variant 0 keeps an
 * AmountEditText's cursor at the end, and any other variant delegates to PinInput's key handler.
 */
package com.cydalia.mep.p2p.feature.payment.views;

import android.view.KeyEvent;
import android.view.View;

import com.cydalia.mep.ui.components.pin_input.PinInput;

public final class InputKeyListener implements View.OnKeyListener {
    public final int variant;
    public final androidx.appcompat.widget.AppCompatEditText target;

    public InputKeyListener(final androidx.appcompat.widget.AppCompatEditText target, int n) {
        this.variant = n;
        this.target = target;
    }

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        switch (this.variant) {
            case 0: {
                final AmountEditText amountEditText = (AmountEditText)this.target;
                final CharSequence text = amountEditText.getText();
                // On every key event the cursor jumps past the last character, null text gives 0,
                // and returning false leaves the key unconsumed.
                amountEditText.setSelection(text == null ? 0 : text.length());
                return false;
            }
            default:
                return PinInput.handleKey((PinInput)this.target, view, n, keyEvent);
        }
    }
}

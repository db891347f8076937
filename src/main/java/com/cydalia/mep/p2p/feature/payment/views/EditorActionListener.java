/*
 * Editor-action listener for the stored edit text: variant 0 forwards to the listener its
 * AmountEditText exposes, and any other variant goes to PinInput's static handler.
 */
package com.cydalia.mep.p2p.feature.payment.views;

import android.view.KeyEvent;
import android.widget.TextView;

import com.cydalia.mep.ui.components.pin_input.PinInput;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int variant;
    public final androidx.appcompat.widget.AppCompatEditText target;

    public EditorActionListener(final androidx.appcompat.widget.AppCompatEditText target, int n) {
        this.variant = n;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // Variant and target must match, because each branch casts the target to the subclass it
        // expects.
        switch (this.variant) {
            default:
                return PinInput.handleEditorAction((PinInput)this.target, textView, n, keyEvent);

            case 0:
                final AmountEditText amountEditText = (AmountEditText)this.target;
                final TextView.OnEditorActionListener editorActionListener = amountEditText.getEditorActionListener();
                // With no listener set, false reports the action as unhandled so the system's
                // default behaviour applies.
                if (editorActionListener != null) {
                    return editorActionListener.onEditorAction(textView, n, keyEvent);
                }
                return false;
        }
    }
}

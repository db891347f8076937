/*
 * Click listener that, on each click, calls NumericKeypad.insertText with the stored text view,
 * keypad and string.
 */
package com.cydalia.mep.app.common.components;

import android.view.View;
import android.widget.TextView;

public final class TextViewClickListener implements View.OnClickListener {
    public final TextView textView;
    public final NumericKeypad host;
    /**
     * This string is fixed at construction and is passed unchanged on every click.
     */
    public final String text;

    public TextViewClickListener(TextView textView, NumericKeypad host, String text) {
        this.textView = textView;
        this.host = host;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        NumericKeypad.insertText(this.textView, this.host, this.text);
    }
}

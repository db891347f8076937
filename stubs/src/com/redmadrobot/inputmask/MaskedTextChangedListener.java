package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Stand-in for input-mask-android's MaskedTextChangedListener, not served by the registry. Formats
 * the field by a mask: inside square brackets 0 or 9 takes a digit, A or a a letter, _ or - a letter
 * or digit; characters outside brackets are inserted as they stand.
 */
public class MaskedTextChangedListener implements TextWatcher {

    /** Receives the extracted (typed) characters and the formatted text after each change. */
    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    private final String primaryFormat;
    private final EditText field;
    private final ValueListener valueListener;
    private boolean editing;

    public MaskedTextChangedListener(String primaryFormat, EditText field, ValueListener valueListener) {
        this.primaryFormat = primaryFormat;
        this.field = field;
        this.valueListener = valueListener;
    }

    /** The mask with every input position shown as the digit 0 or the letter a. */
    public String placeholder() {
        StringBuilder out = new StringBuilder();
        boolean inBlock = false;
        for (char m : primaryFormat.toCharArray()) {
            if (m == '[') inBlock = true;
            else if (m == ']') inBlock = false;
            else if (!inBlock) out.append(m);
            else out.append(m == '0' || m == '9' ? '0' : 'a');
        }
        return out.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editing) return;
        String text = editable.toString();
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        char[] format = primaryFormat.toCharArray();
        int next = 0;
        boolean inBlock = false;
        int i = 0;
        for (; i < format.length; i++) {
            char m = format[i];
            if (m == '[') { inBlock = true; continue; }
            if (m == ']') { inBlock = false; continue; }
            if (next >= text.length()) break;
            if (!inBlock) {
                formatted.append(m);
                if (text.charAt(next) == m) next++;
                continue;
            }
            while (next < text.length() && !accepts(m, text.charAt(next))) next++;
            if (next >= text.length()) break;
            formatted.append(text.charAt(next));
            extracted.append(text.charAt(next));
            next++;
        }
        // Filled when every position of the mask got a character.
        boolean filled = i >= format.length;
        if (!formatted.toString().equals(text)) {
            editing = true;
            editable.replace(0, editable.length(), formatted);
            field.setSelection(editable.length());
            editing = false;
        }
        if (valueListener != null) {
            valueListener.onTextChanged(filled, extracted.toString(), formatted.toString());
        }
    }

    private static boolean accepts(char mask, char c) {
        if (mask == '0' || mask == '9') return Character.isDigit(c);
        if (mask == 'A' || mask == 'a') return Character.isLetter(c);
        return Character.isLetterOrDigit(c);
    }
}

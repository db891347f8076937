package com.cydalia.mep.p2p.feature.enroll.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cydalia.mep.p2p.feature.enroll.EnrollmentCheck;
import com.cydalia.mep.ui.components.binding.ObservableData;

/**
 * Submits the current value when the keyboard "done" action is triggered and the value is valid.
 * Always consumes the editor action.
 */
public final class EditorDoneListener implements TextView.OnEditorActionListener {
    /**
     * Read on every call to onEditorAction.
     */
    public final ObservableData<?> data;
    public final kotlin.jvm.functions.Function1 onSubmit;

    public EditorDoneListener(
            ObservableData<?> data,
            kotlin.jvm.functions.Function1 onSubmit) {

        this.data = data;
        this.onSubmit = onSubmit;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        final EnrollmentCheck value = (EnrollmentCheck) data.get();

        // Masking with 0xFF keeps only the action bits, so IME flags in the upper bits of actionId
        // don't stop "done" from matching.
        if (((actionId & 0xFF) == EditorInfo.IME_ACTION_DONE) && value.isEnabled()) {
            // onSubmit gets the same snapshot that passed the isEnabled() check.
            onSubmit.invoke(value);
        }
        return true;
    }
}

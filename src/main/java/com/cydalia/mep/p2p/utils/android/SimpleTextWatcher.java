/*
 * Abstract TextWatcher with final no-op before and during callbacks; subclasses cannot override
 * these and must implement afterTextChanged.
 */
package com.cydalia.mep.p2p.utils.android;

import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher
{
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}

/*
 * Normalizes the field's text after each edit, publishes the parsed amount and moves the caret to
 * the end.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.text.Editable
import com.cydalia.mep.p2p.feature.payment.views.AmountEditText.Companion.getInputOf
import com.cydalia.mep.p2p.utils.android.SimpleTextWatcher

class AmountTextWatcher(private val editor: AmountEditText) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        // setText runs this watcher again; that nested pass sees text already equal to first and
        // does not rewrite it.
        if (s.toString() != editor.getInputOf().first)
            editor.setText(editor.getInputOf().first)
        editor.value.set(editor.getInputOf().toCurrencyAmount())
        editor.text?.let {
            editor.setSelection(it.length)
        }
    }

}

package com.cydalia.mep.app.common.components

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Listener for EditText views, handling the keypad visibility when different EditTexts are focused
 *
 * @property editText The view that is clicked
 * @property keypad Keypad used for [editText]
 * @property editTexts All the EditText views containing [editText]
 */
class EditTextFocusListener(
    val editText: EditText,
    val keypad: NumericKeypad,
    val editTexts: ArrayList<EditText>
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The event must be non-null, or this line throws. Only ACTION_DOWN on a focusable field
        // moves the focus here.
        if (editText.isFocusable && event!!.action == MotionEvent.ACTION_DOWN) {
            editTexts.filterNot { it == editText }.forEach { it.clearFocus() }
            editText.requestFocus()
            NumericKeypad.onFieldFocusChange(keypad, editTexts)
        }

        // Returns false so the EditText still receives and handles the touch itself.
        return false
    }
}

@file:JvmName("PinInputKt")

package com.cydalia.mep.ui.components.pin_input

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.cydalia.mep.ui.components.ConsumerField
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

/**
 * Numeric input for a PIN of [size] digits. The digits show as dots unless [isCharsVisible]. The
 * cursor stays at the end, and the IME action is held back until all digits are entered.
 */
class PinInput(context: Context, attrs: AttributeSet?, size: Int) : AppCompatEditText(context, attrs) {

    constructor(context: Context, size: Int = 4) : this(context, null, size)

    /** As a layout inflates it. */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 4)

    var size: Int = size
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    var isCharsVisible: Boolean = false
        set(value) {
            field = value
            transformationMethod = if (value) null else PasswordTransformationMethod.getInstance()
            setSelection(length())
        }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        imeOptions = EditorInfo.IME_ACTION_DONE
        isCursorVisible = false
        isCharsVisible = false
        this.size = size
        setOnKeyListener { v, keyCode, event -> handleKey(this, v, keyCode, event) }
        setOnEditorActionListener { v, actionId, event -> handleEditorAction(this, v, actionId, event) }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Digits are only added or removed at the end.
        val end = text?.length ?: 0
        if (selStart != end || selEnd != end) setSelection(end)
    }

    companion object {
        /**
         * Keys never move the cursor away from the end; the key itself is left to the input.
         */
        @JvmStatic
        fun handleKey(input: PinInput, view: View, keyCode: Int, event: KeyEvent?): Boolean {
            input.setSelection(input.text?.length ?: 0)
            return false
        }

        /**
         * Consumes the action while digits are missing, so an incomplete PIN is not submitted.
         */
        @JvmStatic
        fun handleEditorAction(input: PinInput, view: TextView, actionId: Int, event: KeyEvent?): Boolean =
            (input.text?.length ?: 0) < input.size
    }
}

fun Context.pinInput(init: PinInput.() -> Any? = ::configurePinInput): PinInput = PinInput(this).apply { init() }

fun configurePinInput(input: PinInput) = Unit

fun applyPinInputFlag(input: PinInput, charsVisible: Boolean) {
    input.isCharsVisible = charsVisible
}

/**
 * Shows or hides the digits with the data.
 */
var PinInput.isCharsVisible_: IReadOnlyObservableData<Boolean> by ConsumerField(::applyPinInputFlag)

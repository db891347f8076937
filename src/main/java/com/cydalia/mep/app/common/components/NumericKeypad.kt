package com.cydalia.mep.app.common.components

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.gridlayout.widget.GridLayout
import com.cydalia.mep.p2p.feature.payment.views.AmountEditText
import fi.cydalia.mep.p2p.R

/**
 * Grid of 3 columns by 4 rows. Keys 1 to 9 fill three rows, then come backspace, 0 and a right key
 * that show() replaces for each focused field.
 */
class NumericKeypad(context: Context, attributes: KeypadAttributes) : GridLayout(context) {

    lateinit var attrs: KeypadAttributes

    val editTextSet = hashSetOf<EditText>()

    /**
     * The keypad writes to whichever registered field has focus. With no focused field this is
     * null and key presses change nothing.
     */
    private val currentEditText: EditText?
        get() = editTextSet.find { editView -> editView.hasFocus() }

    init {
        if (isInEditMode.not()) {
            // keep the attributes for building the keys
            attrs = attributes

            // apply the keypad background
            background = attributes.backgroundDrawable
            columnCount = 3
            rowCount = 4
            alignmentMode = ALIGN_BOUNDS

            // add all the number keys first
            for (i in 1..9) {
                addKeyView(createKeyText("$i"))
            }

            // next line has backspace, zero and input specific button like "next" or "done"
            // add the backspace button from bottom left position
            addKeyView(
                createImageButton(R.drawable.ic_erase, R.string.delete, ComponentAction(this, 0)),
                attributes.specialButtonBgDrawable
            )

            // then add zero to next empty slot, bottom middle position
            addKeyView(createKeyText("0"))

            // keep the keypad moved out while it is not visible
            if (visibility != View.VISIBLE) {
                // Starts shifted down by its own height while hidden. Before layout the height is
                // 0, so no offset applies.
                translationY = getCalculatedOrAbsoluteHeight().toFloat()
            }
        }
    }

    /**
     * Animate the visibility of this view to be shown or hidden using
     * translationY and alpha properties.
     *
     * @param show If true, show this view by animation, otherwise hide by animation.
     */
    fun animateVisibility(show: Boolean) {
        // Set up the animation either in or out, based on the value of the
        // show attribute, then invoke the transition.
        if (getCalculatedOrAbsoluteHeight() == 0) {
            //Handle instances when view is not rendered yet
            alpha = if (show) 1f else 0f

            // Without a measured height there is nothing to animate, so the end state is applied
            // at once.
            visibility = if (show) View.VISIBLE else View.GONE
            isEnabled = show
            return
        }

        animate().apply {
            if (show) {
                translationY(0f)
                alpha(1f)
            } else {
                translationY(getCalculatedOrAbsoluteHeight().toFloat())
                alpha(0f)
            }

            // Set up the animation.
            setDuration(
                resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            ).setUpdateListener { onVisibilityAnimationUpdate() }
        }
    }

    /**
     * The keypad is shown, and takes input, while it is not fully faded out.
     */
    private fun onVisibilityAnimationUpdate() {
        val shown = alpha > 0f
        visibility = if (shown) View.VISIBLE else View.GONE
        isEnabled = shown
    }

    /**
     * Returns height, which is 0 before the first layout. Both branches give the same value.
     */
    private fun getCalculatedOrAbsoluteHeight(): Int {
        return if (height != 0) {
            height
        } else {
            0
        }
    }

    /**
     * Each key gets its own mutated copy of the background, so state changes on one key don't
     * alter the shared drawable.
     */
    fun addKeyView(view: View, customBgDrawable: Drawable? = null) {
        // assign correct background first
        val bgDrawable = (customBgDrawable ?: attrs.buttonBgDrawable)
            ?.constantState?.newDrawable()?.mutate()

        // assign the background
        view.background = bgDrawable

        // assign elevation
        view.elevation = attrs.buttonElevation

        // finally make GridLayout arrange buttons evenly using weights
        val params = GridLayout.LayoutParams(
            spec(UNDEFINED, 1, FILL, 1f),
            spec(UNDEFINED, 1, FILL, 1f)
        ).apply {
            // Zero size together with weight 1 in the row and column specs makes GridLayout share
            // the space evenly between keys.
            width = 0
            height = 0
            // buttonMargin is in dp. For example, 4 at density 2.5 gives 10 px, with any fraction
            // dropped by toInt.
            val dpValue = (attrs.buttonMargin * context.resources.displayMetrics.density).toInt()
            setMargins(dpValue, dpValue, dpValue, dpValue)
        }

        // then add to this keypad
        addView(view, params)
    }

    fun createKeyText(text: String) = TextView(context).apply {
        gravity = Gravity.CENTER
        this.text = text
        setTextColor(attrs.textColor)

        // A key with an empty label gets no click listener and does nothing.
        if (text.isNotEmpty()) {
            setOnClickListener(TextViewClickListener(this, this@NumericKeypad, text))
        }
        // textSize is applied as pixels, not sp.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX, attrs.textSize
        )
    }

    fun createImageButton(@DrawableRes drawableRes: Int, @StringRes textRes: Int, action: () -> Any?): ImageButton =
        ImageButton(context).apply {
            setColorFilter(attrs.textColor, PorterDuff.Mode.SRC_IN)
            setImageDrawable(context.getDrawable(drawableRes))
            contentDescription = context.getString(textRes)
            setOnClickListener(ImageButtonClickListener(this, action))
        }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                currentEditText?.also { view ->
                    val editable = view.text
                    val start = view.selectionStart
                    if (editable != null && start > 0) {
                        editable.delete(start - 1, start)
                    }
                }
                // DEL is consumed even when no field has focus or the cursor is at 0. Other keys
                // return false.
                return true
            }
        }

        return false
    }

    fun hide() {
        no.nordicsemi.android.support.v18.scanner.b.f(this)

        // then perform animation
        animateVisibility(false)
    }

    /**
     * The right key is rebuilt on every show. The previous rightButton is removed first, so the
     * grid never holds two.
     */
    fun show() {
        currentEditText?.also { view ->
            // before anything, first try to removeAllViews depending on view state
            findViewById<View>(R.id.rightButton)?.also(this::removeView)

            // then add the rightButton, which depends on EditText inputType and imeOptions
            val inputType = view.inputType
            val imeOptions = view.imeOptions
            // Phone input wins over decimal, and decimal wins over the IME action. Otherwise an
            // empty View fills the slot.
            val buttonToAdd = when {
                (inputType and InputType.TYPE_CLASS_PHONE) == InputType.TYPE_CLASS_PHONE -> createKeyText("+")
                (inputType and InputType.TYPE_NUMBER_FLAG_DECIMAL) == InputType.TYPE_NUMBER_FLAG_DECIMAL -> createKeyText(",")
                imeOptions == EditorInfo.IME_ACTION_DONE -> {
                    createImageButton(R.drawable.ic_done, R.string.done, ComponentAction(this, 1))
                }
                imeOptions == EditorInfo.IME_ACTION_NEXT -> {
                    createImageButton(R.drawable.ic_next, R.string.next, ComponentAction(this, 2))
                }
                else -> View(context)
            }
            // assign it the rightButton ID
            buttonToAdd.id = R.id.rightButton

            // add button depending on type
            addKeyView(buttonToAdd, attrs.specialButtonBgDrawable)

        }

        no.nordicsemi.android.support.v18.scanner.b.f(this)

        // then perform the animation
        animateVisibility(true)
    }

    companion object {

        /**
         * Helper function which inserts text to current EditText cursor position
         *
         * @param text Text to be inserted
         */
        @JvmStatic
        fun insertText(view: TextView, keypad: NumericKeypad, text: String) {
            com.urbanairship.util.c.y(view.context)

            // execute the text insert
            val editTextToCheck = keypad.currentEditText
            if (editTextToCheck != null) {
                // Inserts at selectionStart only, so a selected range is not replaced.
                editTextToCheck.text.insert(editTextToCheck.selectionStart, text)
            }
        }

        @JvmStatic
        fun onEditFocusChange(editText: AmountEditText, keypad: NumericKeypad, listener: View.OnFocusChangeListener?, view: View, hasFocus: Boolean) {
            if (editText.isFocusable) {
                if (hasFocus) {
                    // show the keypad for the focused field
                    keypad.show()
                } else if (keypad.editTextSet.contains(editText)) {
                    keypad.currentEditText?.clearFocus()
                    // hide when the current field loses focus
                    keypad.hide()
                }

                // remember apply the listener after handling the other specific logic
                listener?.onFocusChange(view, hasFocus)
            }
        }

        @JvmStatic
        fun moveCursorToTouch(editText: AmountEditText, event: MotionEvent) {
            // The field must already be laid out, because layout is null before that.
            val baseLine = editText.layout
            // Maps the touch point, shifted by the field's scroll, to a text offset so the cursor
            // follows the finger.
            val position = baseLine.getOffsetForHorizontal(
                baseLine.getLineForVertical((event.y + editText.scrollY).toInt()), event.x + editText.scrollX
            )
            editText.setSelection(position)
        }


        /**
         * Shows the keypad while one of its fields has focus, and hides it otherwise.
         */
        @JvmStatic
        fun onFieldFocusChange(keypad: NumericKeypad, editTexts: List<EditText>) {
            if (editTexts.any { it.hasFocus() }) keypad.show() else keypad.hide()
        }

        const val DEFAULT_VALUE = 0
    }
}

package com.cydalia.mep.p2p.feature.payment.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.setFont
import fi.cydalia.mep.p2p.R
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

/**
 * Amount field that draws its own text, with the missing cent digits shown in the hint colour.
 */
class AmountEditText(context: Context) : AppCompatEditText(context, null) {

    var showCursor: Boolean = true

    private val amount: ObservableData<BigDecimal> = ObservableData(BigDecimal.ZERO)

    val value: IObservableData<BigDecimal>
        get() = amount

    private var clickListener: View.OnClickListener? = null

    var editorActionListener: TextView.OnEditorActionListener? = null
        private set

    init {
        isCursorVisible = false
        isLongClickable = false
        isScrollContainer = false
        maxLines = 1
        setFont(R.font.cydalia_medium)
        setLines(1)
        setSingleLine(true)
        setTag(R.id.withNumpad, true)
        setLineSpacing(0f, 0f)
        setPadding(context.dip(1), 0, context.dip(1), 0)
        customSelectionActionModeCallback = EmptyActionModeCallback()
        setBackgroundColor(Color.TRANSPARENT)
        addTextChangedListener(AmountTextWatcher(this))
        // Text edits set `amount` through the watcher, and `amount` changes rewrite the text.
        // applyValue() breaks this loop when the text already matches.
        amount.onChange { applyValue(it) }
        // Key input is limited to digits and ','. The `input` getter also maps '.' to ','.
        keyListener = DigitsKeyListener.getInstance("0123456789,")
        inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS

        // Re-applies the current text once, shortly after the view has been created
        val weakReference = WeakReference(this)
        // The weak reference keeps this pending callback from holding the view alive.
        Handler().postDelayed({
            weakReference.get()?.run {
                // Re-assigning the text runs AmountTextWatcher again.
                text = text
            }
        }, 500)
        // The wrappers are registered with super once. The overridden setters only swap the stored
        // listener.
        super.setOnClickListener { clickListener?.onClick(it) }
        super.setOnEditorActionListener { v, actionId, event ->
            editorActionListener?.onEditorAction(v, actionId, event) ?: false
        }
        // Releasing Enter is forwarded as IME_ACTION_DONE. The event is consumed only if the
        // listener returns true.
        setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP &&
                    editorActionListener?.onEditorAction(this, EditorInfo.IME_ACTION_DONE, event) == true
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            setSelection((text ?: "").length)
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
    }

    // first: the cleaned-up amount text, second: the cent digits still missing from it
    private val input: TextPair
        get() {
            val inputText = (text ?: "").toString()
            val sanitizedInput = inputText.replace(".", ",")
            // Every character other than a digit or ',' is removed.
            val t = Pattern.compile("[^0-9,]").run {
                matcher(sanitizedInput).run {
                    replaceAll("")
                }
            }.let {
                // Leading zeros are dropped, e.g. "007" becomes "7" and "000" becomes "0".
                if (it.startsWith("0"))
                    it.dropWhile {
                        it in charArrayOf('0')
                    }
                    .let {
                        when {
                            it.isEmpty() -> "0"
                            else         -> it
                        }
                    }
                else
                    it
            }
                .let {
                    when {
                        // ",5" becomes "0,5".
                        it.startsWith(",") -> "0$it"
                        else               -> it
                    }
                }

            // The first part is cut to 5 digits and the second to 2; later parts are dropped, e.g.
            // "123456,789" becomes "12345,78".
            val output = StringBuilder().apply {
                append("")
                t.split(",").take(2)
                    .mapIndexed { index, s ->
                        if (index == 0) {
                            s.take(5)
                        } else {
                            s.take(2)
                        }
                    }
                    .asIterable()
                    .forEachIndexed { index, s ->
                        if (index > 0) {
                            append(",")
                        }
                        append(s)
                    }
                append("")
            }.run {
                toString()
            }

            // The second value pads the amount to two decimals: "" gets "0,00", "12" gets ",00",
            // "12," gets "00", "12,5" gets "0", and "12,50" gets "".
            return TextPair(output,
                            if (output.isEmpty()) {
                                "0,00"
                            } else {
                                if (output.contains(",")) {
                                    output.split(",").last().run {
                                            when (length) {
                                                0 -> "00"
                                                1 -> "0"
                                                else -> ""
                                            }
                                    }
                                } else {
                                    ",00"
                                }
                            })
        }


    fun measureText2(text: String): Size2 {
        val boundingRect = Rect()
        paint.getTextBounds(text, 0, text.length, boundingRect)
        return Size2(paint.measureText(text).toInt(), boundingRect.height())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width grows by the width of the missing cents, so the hint digits fit.
        val size = measureText2(input.first + input.second)
        val whole = measureText2(input.first)
        val adjustment = size.width - whole.width
        setMeasuredDimension(measuredWidth + adjustment, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        // The text is drawn here instead of by the parent: the amount, an optional cursor,
        // and the missing cent digits in the hint colour.

        val textBaseLine =
            measureText2(input.first + input.second)
        // The baseline is placed 1.25 × text height below the top padding.
        val baseline = paddingTop + textBaseLine.height * 1.25f
        val centPosition = measureText2(input.second)

        // x position where the missing cent digits start
        val cents = textBaseLine.width - centPosition.width + paddingStart

        // The 3-pixel cursor sits where the missing cents start. It extends a quarter of the text
        // height above and below.
        if (showCursor && hasFocus()) {
            val vertialOffset = textBaseLine.height * .25f
            paint.color =
                ContextCompat.getColor(context, R.color.cydalia_blue)
            canvas.drawRect(
                cents.toFloat(),
                baseline - textBaseLine.height - vertialOffset,
                (cents.toFloat() + 3),
                baseline + vertialOffset,
                paint
            )
        }

        paint.color = textColors.defaultColor
        canvas.drawText(input.first, 0f + paddingStart, baseline, paint)
        paint.color = hintTextColors.defaultColor
        canvas.drawText(input.second, cents.toFloat(), baseline, paint)
    }


    override fun isSuggestionsEnabled(): Boolean {
        return false
    }

    override fun setOnEditorActionListener(l: TextView.OnEditorActionListener) {
        editorActionListener = l
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Any selection other than the end of the cleaned text is replaced. setSelection re-enters
        // this method, and only then does super receive it.
        if (selStart != input.first.length || selEnd != input.first.length) {
            setSelection(input.first.length)
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }

    companion object {
        /** Shows [value] in [view] as its amount. */
        fun updateAmount(view: AmountEditText, value: BigDecimal) = view.amount.set(value)

        internal fun AmountEditText.getInputOf(): TextPair {
            return input
        }

        internal fun AmountEditText.applyValue(value: BigDecimal) {
            val parsed = input.toCurrencyAmount()
            // Rounds up to two decimals, e.g. 1.231 becomes 1.24, before comparing with the parsed
            // text.
            val scale = value.setScale(2, RoundingMode.CEILING)

            // only rewrite the text when it does not already represent the new value
            if (parsed != scale) {
                // A value equal to BigDecimal.ZERO clears the text, so only the "0,00" hint is
                // drawn.
                setText(if (value == BigDecimal.ZERO) "" else value.toString())
            }
        }
    }
}

/** The amount field under the name the payment screens give it. */
typealias AmountInputView = AmountEditText

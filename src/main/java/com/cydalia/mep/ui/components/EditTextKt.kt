/*
 * Adds Kotlin extension properties and builder functions for TextView, EditText and
 * AutoCompleteTextView. Each delegate wraps a lambda that forwards an incoming value to a matching
 * public apply function, and most of those functions return without changing the view when the
 * value is null. The EditText text_ setter instead links the field to an observable in both
 * directions, keeping the active watcher in a view tag. The builder functions create a view from a
 * Context, run an init block on it, and return the view.
 */
@file:JvmName("EditTextKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.Selection
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

import kotlin.math.max
import kotlin.math.min

/**
 * The getter reports true only when the view is both focusable and clickable, and the setter
 * changes all four flags together so the getter agrees with what was set.
 */
var EditText.isEditable: Boolean
    get() = isFocusable && isClickable
    set(value) {
        isClickable = value
        isCursorVisible = value
        isFocusable = value
        isFocusableInTouchMode = value
    }

@Suppress("unusedPrivateMember")
var EditText.cursorDrawableRes: Int
    @Suppress("AssignedValueIsNeverRead")
    get() = throw NotImplementedError("Only setter is available")
    set(value) {
        try {
            // Reflection reaches TextView's private cursor-resource field, and any Throwable is
            // swallowed, so if the field is absent or inaccessible the cursor is left unchanged.
            val mCursorResField = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorResField.isAccessible = true
            mCursorResField.set(this, value)
        } catch (e: Throwable) {
            // Ignored when the field cannot be set.
        }
    }

/**
 * Reading always throws, and assigning an observable calls setBoxedValue.
 */
var EditText.text_: IObservableData<String>
    @Suppress("AssignedValueIsNeverRead")
    get() = throw NotImplementedError("Only setter is available")
    set(box) = setBoxedValue(this, box)

/**
 * Binds the text of [textField] to [obs] in both directions.
 *
 * User edits are written to the observable. A change of the observable replaces
 * the text only when it differs from the trimmed current text, and the current
 * selection is kept.
 */
private fun setBoxedValue(textField: EditText, obs: IObservableData<String>) {
    // Remove any old watchers.
    val oldWatcher = textField.getTag(R.id.watcher)
    // The previous watcher is found through the R.id.watcher tag so rebinding removes it;
    // otherwise edits would still be written into the old observable.
    if (null != oldWatcher && oldWatcher is TextWatcher) {
        textField.removeTextChangedListener(oldWatcher)
    }

    val watcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) { }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) { }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable is stored as an empty string.
            obs.set(s?.toString() ?: "")
        }
    }
    textField.setTag(R.id.watcher, watcher)
    textField.addTextChangedListener(watcher)

    obs.onChange { text ->
        // Skip updates from an observable that is no longer bound to this field.
        if (textField.getTag(R.id.watcher) !== watcher) return@onChange Unit
        // Get the old selection
        val start = max(0, min(text.length, textField.selectionStart))
        val end = max(0, min(text.length, textField.selectionEnd))

        // The new value is compared with the trimmed field text, so if the field holds "abc " and
        // the observable sends "abc", the text is not replaced.
        if (textField.text.toString().trim() != text) {
            // The watcher is detached during setText so this programmatic change is not written
            // back into obs, which would start another onChange.
            textField.removeTextChangedListener(watcher)

            // Set the text as a spannable that already carries the old selection.
            val tmp = SpannableString(text)
            Selection.setSelection(tmp, start, end)
            textField.setText(tmp)

            textField.addTextChangedListener(watcher)
        }
        // The clamped selection is applied even when the text was not replaced.
        textField.setSelection(start, end)
    }
}

private val maxLengthDelegate = PlainConsumerField<EditText, Int> {
    applyMaxLength(it)
}

fun EditText.applyMaxLength(length: Int?) {
    // A null length returns before the assignment and keeps the existing filters. Otherwise the
    // filter array is replaced by a single LengthFilter, which drops any other filters.
    filters = arrayOf(InputFilter.LengthFilter(length ?: return))
}
var EditText.maxLength by maxLengthDelegate

private val htmlDelegate = PlainConsumerField<TextView, String> {
    applyHtml(it)
}

fun TextView.applyHtml(source: String?) {
    // Null source is shown as empty text.
    text = fromHtml(source ?: "")
}
var TextView.html by htmlDelegate

@Suppress("DEPRECATION")
fun fromHtml(source: String): Spanned {
    // API 24 and above use the compact mode flag, while older versions use the deprecated
    // single-argument overload.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(source)
    }
}

// Observable bindings
private val textDelegateData = ConsumerField<TextView, String> {
    applyText(it)
}

fun TextView.applyText(value: String?) {
    text = value
}
var TextView.text_ by textDelegateData

private val html_Delegate = ConsumerField<TextView, String> {
    applyHtmlText(it)
}

fun TextView.applyHtmlText(source: String?) {
    // This goes through the html property, which converts null to "".
    html = source ?: ""
}
var TextView.html_ by html_Delegate

private val textRes_Delegate = ConsumerField<TextView, Int> {
    applyTextRes(it)
}

fun TextView.applyTextRes(res: Int?) {
    // A null resource id leaves the current text unchanged.
    setText(res ?: return)
}
var TextView.textRes_ by textRes_Delegate

private val font_Delegate = ConsumerField<TextView, Int> {
    applyFontRes(it)
}

fun TextView.applyFontRes(res: Int?) {
    font = res ?: return
}
var TextView.font_ by font_Delegate

private val gravity_Delegate = ConsumerField<TextView, Int> {
    applyGravity(it)
}

fun TextView.applyGravity(value: Int?) {
    gravity = value ?: return
}
var TextView.gravity_ by gravity_Delegate

// Plain properties
private val textSizeResDelegate = PlainConsumerField<TextView, Int> {
    applyTextSizeRes(it)
}

fun TextView.applyTextSizeRes(res: Int?) {
    // The dimension is resolved to whole pixels and set in PX units, so it is not scaled again.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(res ?: return).toFloat())
}
var TextView.textSizeRes by textSizeResDelegate

private val textColorResDelegate = PlainConsumerField<TextView, Int> {
    applyTextColorRes(it)
}

fun TextView.applyTextColorRes(res: Int?) {
    // The color resource id is resolved through the context before it is applied.
    setTextColor(context.getColor(res ?: return))
}
var TextView.textColorRes by textColorResDelegate

private val textColorDelegate = PlainConsumerField<TextView, Int> {
    applyTextColorDirect(it)
}

fun TextView.applyTextColorDirect(color: Int?) {
    setTextColor(color ?: return)
}
var TextView.textColor by textColorDelegate

private val textColor_Delegate = ConsumerField<TextView, Int> {
    applyTextColor(it)
}

fun TextView.applyTextColor(color: Int?) {
    // This writes the plain textColor property, which sets the color directly.
    textColor = color ?: return
}
var TextView.textColor_ by textColor_Delegate

private val isStrikethrough_Delegate = ConsumerField<TextView, Boolean> {
    applyStrikethrough(it)
}

fun TextView.applyStrikethrough(strike: Boolean?) {
    // Only true sets the flag, and both false and null clear it. The other paint flags are kept
    // through the bit masks.
    paintFlags = if (strike == true) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
var TextView.isStrikethrough_ by isStrikethrough_Delegate

private val typeface_Delegate = ConsumerField<TextView, Typeface> {
    applyTypeface(it)
}

fun TextView.applyTypeface(value: Typeface?) {
    // Unlike most setters here, null is passed on to the typeface and not skipped.
    typeface = value
}
var TextView.typeface_ by typeface_Delegate

private val textSize_Delegate = ConsumerField<TextView, Float> {
    applyTextSize(it)
}

fun TextView.applyTextSize(size: Float?) {
    // The Kotlin textSize setter calls setTextSize(float), which reads the value as SP units.
    textSize = size ?: return
}
var TextView.textSize_ by textSize_Delegate

private val editable_Delegate = ConsumerField<EditText, Boolean> {
    applyEditable(it)
}

fun EditText.applyEditable(editable: Boolean?) {
    isEditable = editable ?: return
}
var EditText.editable_ by editable_Delegate

private val fontDelegate = PlainConsumerField<TextView, Int> {
    applyFontValue(it)
}

fun TextView.applyFontValue(res: Int?) {
    // ResourcesCompat.getFont loads the font resource, and a null id returns before any lookup.
    typeface = ResourcesCompat.getFont(context, res ?: return)
}
var TextView.font by fontDelegate

// DSL methods
fun Context.textView(init: TextView.() -> Any? = ::configureTextView): TextView {
    // apply runs init on the new view and returns the view, so whatever init returns is ignored.
    return TextView(this).apply { init() }
}

fun Context.autoCompleteTextView(init: AutoCompleteTextView.() -> Any? = ::configureAutoComplete): AutoCompleteTextView {
    return AutoCompleteTextView(this).apply { init() }
}

fun Context.editText(init: EditText.() -> Any? = ::configureEditText): EditText {
    return EditText(this).apply { init() }
}

/**
 * JvmName gives Java callers the names textViewOf and editTextOf, and both forward to the Context
 * extensions above.
 */
@JvmName("textViewOf")
fun textView(context: Context, init: TextView.() -> Any? = ::configureTextView) = context.textView(init)

@JvmName("editTextOf")
fun editText(context: Context, init: EditText.() -> Any? = ::configureEditText) = context.editText(init)

// Default (empty) configurations of the builders above.
fun configureTextView(view: TextView) = Unit
fun configureAutoComplete(view: AutoCompleteTextView) = Unit
fun configureEditText(view: EditText) = Unit

/*
 * Holds an abstract callback base plus a companion of static helpers for the enroll views.
 * Subclasses implement six abstract hooks for state changes, moves, flings and resolving values
 * and offsets, and may override five open hooks. The helpers share no state. The short-named await
 * and check methods only forward to a longer-named one. The helpers cover sizing an AnimatorSet,
 * coroutine context arithmetic, tinting and clickability of a TextInputLayout icon button, finding
 * an inline script value in HTML, building Bundles, mapping ImageView scale types and small
 * checks.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Size
import android.util.SizeF
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.TooltipCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.cydalia.mep.p2p.components.views.PaymentViewBuilder
import com.cydalia.mep.p2p.feature.mydetails.biometric.ActivityBiometricAuth
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivityCheckPin
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivitySetPin
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.verticalLayout
import io.reactivex.Completable
import io.reactivex.SingleSource
import java.io.Serializable
import java.util.Arrays
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.rx2.await

abstract class EnrollViewUtils : org.threeten.bp.jdk8.DefaultInterfaceTemporalAccessor {

    constructor()

    // The value is not used.
    constructor(variant: Int)

    /**
     * The open hooks do nothing or return 0, so a subclass overrides only those it needs.
     */
    open fun onPairChanged(first: Int, second: Int) {}

    open fun onCleared() {}

    open fun onViewSelected(value: Int, view: View) {}

    open fun getViewRange(view: View): Int {
        return 0
    }

    open fun getRange(): Int {
        return 0
    }

    /**
     * Every concrete subclass must implement these six abstract hooks.
     */
    abstract fun onStateChanged(state: Int)

    abstract fun onViewMoved(view: View, x: Int, y: Int)

    abstract fun onViewFlung(view: View, xVelocity: Float, yVelocity: Float)

    abstract fun canHandle(value: Int, view: View): Boolean

    abstract fun resolveValue(value: Int, view: View): Int

    abstract fun resolveOffset(value: Int, view: View): Int

    companion object {

        // A zero-value animator as long as the longest child makes the set last that long.
        @JvmStatic
        fun playAnimatorsTogether(set: AnimatorSet, animators: ArrayList<Animator>) {
            val size = animators.size
            var totalDuration = 0L
            for (index in 0 until size) {
                val animator = animators[index]
                val startDelay = animator.startDelay
                // Each child ends at its start delay plus its duration, so delays of 0 and 100
                // with durations of 300 and 250 give a total of 350.
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            val placeholder: Animator = ValueAnimator.ofInt(0, 0)
            placeholder.duration = totalDuration
            // The placeholder is inserted at index 0 of the caller's own list, so the list grows
            // by one on each call; an empty list leaves the set with only a 0 ms placeholder.
            animators.add(0, placeholder)
            set.playTogether(animators)
        }

        @JvmStatic
        fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            if (context === EmptyCoroutineContext) {
                return element
            }
            // Where both hold the same key, the entry from context wins over element, because the
            // right-hand side of plus replaces matching keys.
            return element + context
        }

        // Tints the icon with the color for the combined layout and button states.
        @JvmStatic
        fun refreshIconTint(layout: TextInputLayout, button: CheckableImageButton, tint: ColorStateList?) {
            val drawable = button.drawable
            // Does nothing when there is no drawable, or when the tint is null or not stateful.
            if (button.drawable != null && tint != null && tint.isStateful) {
                val layoutState = layout.drawableState
                val buttonState = button.drawableState
                val length = layoutState.size
                // Layout states come first, then button states; for example, focused from the
                // layout and pressed from the button give one array holding both.
                val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
                // Falls back to the tint's default color when no state in the merged list matches.
                val color = tint.getColorForState(mergedState, tint.defaultColor)
                // mutate() keeps the tint off other drawables that share the same constant state;
                // the tint is one fixed color, so it changes only when this runs again.
                val mutated = drawable.mutate()
                DrawableCompat.setTintList(mutated, ColorStateList.valueOf(color))
                button.setImageDrawable(mutated)
            }
        }

        @JvmStatic
        fun updateIconClickable(button: CheckableImageButton, listener: View.OnLongClickListener?) {
            val hasClickListeners = button.hasOnClickListeners()
            val longClickable = listener != null
            // A button with only a long-click listener ends up focusable and long-clickable, but
            // neither clickable nor pressable, and is still important for accessibility.
            val focusable = hasClickListeners || longClickable
            button.isFocusable = focusable
            button.isClickable = hasClickListeners
            button.setPressable(hasClickListeners)
            button.isLongClickable = longClickable
            button.importantForAccessibility =
                    if (focusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        // Before API 26 tooltips are shown by a handler attached to the view.
        @JvmStatic
        fun setTooltipText(view: View, text: CharSequence?) {
            TooltipCompat.setTooltipText(view, text)
        }

        @JvmStatic
        fun resolveAnimationResourceId(attr: Int, context: Context): Int {
            // Reads one attribute from the platform activity animation style and returns -1 when
            // no resource is set; the array is recycled after the read.
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = array.getResourceId(0, -1)
            array.recycle()
            return resourceId
        }

        @JvmStatic
        fun checkMainThread() {
            // myLooper() is null on a thread with no looper, and such a thread also fails this
            // check.
            if (Looper.getMainLooper() !== Looper.myLooper()) {
                throw IllegalStateException("Must be called from the main thread.")
            }
        }

        // Returns the value assigned to the first variable whose name contains "mps"
        // in an inline script of the page, up to the next variable declaration.
        @JvmStatic
        fun extractMpsScript(html: String): String? {
            val scriptPattern = Pattern.compile("<script(.*?)>(.*?)</script>")
            // Matches a declaration such as "; var mpsData = ", so the match ends where the
            // assigned value starts.
            val variablePattern = Pattern.compile(";? *var +[\\w]+ *= *")
            val matcher = scriptPattern.matcher(html)
            var result: String? = null
            // Scanning stops at the first script that yields a value; if none does, the result
            // stays null.
            while (matcher.find() && result == null) {
                // Scripts whose tag attributes contain src, in any case, are skipped, so only
                // inline code is searched.
                if (matcher.group(1).lowercase(Locale.ROOT).contains("src")) {
                    continue
                }
                val script = matcher.group(2)
                val variableMatcher = variablePattern.matcher(script)
                var start = -1
                var end = -1
                while (variableMatcher.find()) {
                    val declaration = variableMatcher.group(0)
                    // Only the first declaration containing mps sets start, and the first
                    // declaration after it sets end.
                    if (start == -1 && declaration.lowercase(Locale.ROOT).contains("mps")) {
                        start = variableMatcher.end()
                        continue
                    }
                    if (start != -1 && end == -1) {
                        end = variableMatcher.start()
                    }
                }
                if (start == -1) {
                    continue
                }
                // In "var a = 1; var mpsX = {...}; var b = 2", start falls after "var mpsX = " and
                // end at "; var b", giving "{...}"; with no later declaration, the value runs to
                // the end of the script.
                if (end == -1) {
                    end = script.length
                }
                result = script.substring(start, end)
            }
            return result
        }

        @JvmStatic
        fun applyIconTint(layout: TextInputLayout, button: CheckableImageButton, tint: ColorStateList?, mode: PorterDuff.Mode?) {
            var drawable: Drawable? = button.drawable
            if (drawable != null) {
                // The drawable is mutated whenever it is present, even when the tint is null,
                // before any tint is set.
                drawable = drawable.mutate()
                // A stateful tint is reduced to the one color for the merged states, as in
                // refreshIconTint; otherwise the tint list is passed on as it is.
                if (tint != null && tint.isStateful) {
                    val layoutState = layout.drawableState
                    val buttonState = button.drawableState
                    val length = layoutState.size
                    val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                    System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
                    DrawableCompat.setTintList(drawable,
                            ColorStateList.valueOf(tint.getColorForState(mergedState, tint.defaultColor)))
                } else {
                    DrawableCompat.setTintList(drawable, tint)
                }
                if (mode != null) {
                    DrawableCompat.setTintMode(drawable, mode)
                }
            }
            // mutate() may return a new instance, and only then is it set on the button; a null
            // drawable is also left alone.
            if (button.drawable !== drawable) {
                button.setImageDrawable(drawable)
            }
        }

        @JvmStatic
        suspend fun awaitCompletion(completable: Completable) {
            // Suspends until the Completable completes and throws any error it signals; cancelling
            // the coroutine disposes the subscription.
            completable.await()
        }

        @JvmStatic
        suspend fun <T> awaitResult(source: SingleSource<T>): T = source.await()

        @JvmStatic
        suspend fun await(completable: Completable) = awaitCompletion(completable)

        @JvmStatic
        suspend fun <T> await(source: SingleSource<T>): T = awaitResult(source)

        @JvmStatic
        suspend fun <T> awaitSingle(source: SingleSource<T>): T = awaitResult(source)

        @JvmStatic
        fun isEighteenChars(value: String?): Boolean = isEighteenCharacters(value)

        @JvmStatic
        fun isPinActivity(activity: Activity): Boolean = isPinOrBiometricActivity(activity)

        @JvmStatic
        fun isSuccessCode(code: Int): Boolean = isSuccessfulStatus(code)

        // Groups an account number or reference in blocks of four for reading.
        @JvmStatic
        fun formatText(value: String): String = value.replace(" ", "").chunked(4).joinToString(" ")

        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first
                val value = pair.second
                // Branch order matters: a String matches CharSequence before Parcelable or
                // Serializable, and arrays, which are Serializable themselves, are handled before
                // the general Serializable case.
                when (value) {
                    // A null value is still stored, as a null String under its key.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // The element type comes from the array's runtime class: an Array<String>
                        // goes to putStringArray, but an array created as Array<Any> has component
                        // type Object whatever it contains.
                        val componentType = value.javaClass.componentType!!
                        @Suppress("UNCHECKED_CAST")
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            // Other element types must be Serializable, and the whole array is
                            // then stored as one Serializable: Array<Int> passes, while Array<Any>
                            // throws.
                            if (!Serializable::class.java.isAssignableFrom(componentType)) {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                            }
                            bundle.putSerializable(key, value as Serializable)
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        @JvmStatic
        fun scaleTypeFor(index: Int): ImageView.ScaleType {
            // An index of 4, and any value outside 0 to 6, maps to CENTER.
            return when (index) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        @JvmStatic
        fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // Returns the element only when its own key equals the requested key, and null
            // otherwise.
            if (element.key == key) {
                return element
            }
            return null
        }

        @JvmStatic
        fun createVerticalLayout(context: Context, data: ObservableData<*>): DeclarativeLinearLayout {
            return context.verticalLayout(PaymentViewBuilder(context, data, 0))
        }

        // True for HTTP 2xx status codes.
        @JvmStatic
        fun isSuccessfulStatus(code: Int): Boolean {
            // Uses integer division: 204 / 100 is 2 and passes, 301 gives 3 and 199 gives 1, and
            // negative codes never pass.
            return code / 100 == 2
        }

        @JvmStatic
        fun isPinOrBiometricActivity(activity: Activity): Boolean {
            // Compares exact classes, so a subclass of one of these activities returns false.
            val activityClasses = listOf(ActivityCheckPin.OnLock::class.java,
                    ActivityCheckPin.BeforeChange::class.java, ActivitySetPin::class.java, ActivityBiometricAuth::class.java)
            return activityClasses.any { activity.javaClass == it }
        }

        @JvmStatic
        fun isEighteenCharacters(value: String?): Boolean {
            if (value == null) {
                return false
            }
            // A null value gives false; length counts UTF-16 units, not code points.
            return value.length == 18
        }

        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            // Removing the element's own key leaves an empty context; any other key leaves the
            // element unchanged.
            return if (element.key == key) EmptyCoroutineContext else element
        }
    }
}

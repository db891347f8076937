package com.cydalia.mep.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.view.ViewCompat
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

var View.isClickable_: IReadOnlyObservableData<Boolean> by ConsumerField<View, Boolean> { isClickable = it }
var View.isEnabled_: IReadOnlyObservableData<Boolean> by ConsumerField<View, Boolean> { isEnabled = it }
/**
 * GONE also removes the view from layout, while isInvisible_ uses INVISIBLE, which keeps its
 * space.
 */
var View.isVisible: Boolean by PlainConsumerField<View, Boolean> {
    visibility = if (it) View.VISIBLE else View.GONE
}
/**
 * Each emitted value goes through isVisible, so false means GONE.
 */
var View.isVisible_: IReadOnlyObservableData<Boolean> by ConsumerField<View, Boolean> { isVisible = it }
var View.isInvisible_: IReadOnlyObservableData<Boolean> by ConsumerField<View, Boolean> {
    visibility = if (it) View.INVISIBLE else View.VISIBLE
}
var View.visibility_: IReadOnlyObservableData<Int> by ConsumerField<View, Int> { visibility = it }
var View.direction_: IReadOnlyObservableData<Int> by ConsumerField<View, Int> {
    ViewCompat.setLayoutDirection(this, it)
}
var View.elevation_: IReadOnlyObservableData<Float> by ConsumerField<View, Float> { elevation = it }
var View.isSelected_: IReadOnlyObservableData<Boolean> by ConsumerField<View, Boolean> { isSelected = it }
var View.backgroundColor_: IReadOnlyObservableData<Int> by ConsumerField<View, Int> { setBackgroundColor(it) }
var View.backgroundRes_: IReadOnlyObservableData<Int> by ConsumerField<View, Int> { setBackgroundResource(it) }
var View.background_: IReadOnlyObservableData<Drawable> by ConsumerField<View, Drawable> { background = it }
var Drawable.tint_: IReadOnlyObservableData<Int> by ConsumerField<Drawable, Int> { tint = it }

// The watcher is created once per view and cached in the view's tags.
fun View.isAttachedToWindow_(): IReadOnlyObservableData<Boolean> {
    val watcher = getTag(R.id.windowAttachmentWatcher) as? IObservableData<*>

    // A tag holding anything other than a Boolean observable is ignored and overwritten below.
    if (watcher?.get() is Boolean) {
        return watcher as IObservableData<Boolean>
    }

    // Starts at false; only attach and detach callbacks after this point change the value.
    val observable = ObservableData(false)

    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            observable.set(true)
        }

        override fun onViewDetachedFromWindow(v: View) {
            observable.set(false)
        }
    })

    // Cached so repeated calls share one listener and one observable.
    setTag(R.id.windowAttachmentWatcher, observable)

    return observable
}

fun View.onClick(callback: () -> Unit) {
    setOnClickListener { callback() }
}

fun View.onLongClick(callback: () -> Unit) {
    setOnLongClickListener {
        callback()
        // Returning true consumes the long press, so no click is delivered on release.
        return@setOnLongClickListener true
    }
}

fun View.addCircleRipple() {
    val outValue = TypedValue()
    // Passing true follows theme references, so resourceId names the final drawable.
    context.theme.resolveAttribute(
        android.R.attr.selectableItemBackgroundBorderless,
        outValue,
        true
    )
    setBackgroundResource(outValue.resourceId)
}

fun View.addRippleEffect() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

fun Context.view(init: View.() -> Unit): View = View(this).also { it.init() }

fun Context.withTheme(theme: Int): ContextThemeWrapper = ContextThemeWrapper(this, theme)

/*
 * Turns View and Drawable properties into bindable values: each underscore property hands
 * ConsumerField an action that applies one value, and isVisible does the same with
 * PlainConsumerField for a plain Boolean. isAttachedToWindow_ keeps one observable attach state
 * per view in a tag. The remaining helpers wire click listeners, theme-resolved ripple backgrounds
 * and view construction.
 */
@file:JvmName("ViewKt")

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

/**
 * Four bindings pass a lambda instead of a function reference because their actions take the value
 * before the target.
 */
var View.isClickable_: IReadOnlyObservableData<Boolean> by ConsumerField<View, Boolean>(::setClickableAction)
var View.isEnabled_: IReadOnlyObservableData<Boolean> by ConsumerField<View, Boolean>(::setEnabledAction)
var View.isVisible: Boolean by PlainConsumerField<View, Boolean>(::setPlainVisibleAction)
var View.isVisible_: IReadOnlyObservableData<Boolean> by ConsumerField<View, Boolean>(::setVisibleAction)
var View.isInvisible_: IReadOnlyObservableData<Boolean> by ConsumerField<View, Boolean>(::setInvisibleAction)
var View.visibility_: IReadOnlyObservableData<Int> by ConsumerField<View, Int> { setVisibilityAction(it, this) }
var View.direction_: IReadOnlyObservableData<Int> by ConsumerField<View, Int> { setDirectionAction(it, this) }
var View.elevation_: IReadOnlyObservableData<Float> by ConsumerField<View, Float>(::setElevationAction)
var View.isSelected_: IReadOnlyObservableData<Boolean> by ConsumerField<View, Boolean>(::setSelectedAction)
var View.backgroundColor_: IReadOnlyObservableData<Int> by ConsumerField<View, Int> { setBackgroundColorAction(it, this) }
var View.backgroundRes_: IReadOnlyObservableData<Int> by ConsumerField<View, Int> { setBackgroundResAction(it, this) }
var View.background_: IReadOnlyObservableData<Drawable> by ConsumerField<View, Drawable>(::setBackgroundAction)
var Drawable.tint_: IReadOnlyObservableData<Int> by ConsumerField<Drawable, Int>(::setTintAction)

// What the bindings above do with each value.
fun setClickableAction(view: View, clickable: Boolean) {
    view.isClickable = clickable
}

fun setEnabledAction(view: View, enabled: Boolean) {
    view.isEnabled = enabled
}

fun setPlainVisibleAction(view: View, visible: Boolean) {
    // False maps to GONE, so the view also gives up its layout space; setInvisibleAction uses
    // INVISIBLE instead, which keeps the space.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun setVisibleAction(view: View, visible: Boolean) {
    // Assigns through the isVisible extension declared above, so the value goes through
    // PlainConsumerField rather than setting visibility directly.
    view.isVisible = visible
}

fun setInvisibleAction(view: View, invisible: Boolean) {
    view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun setVisibilityAction(visibility: Int, view: View) {
    view.visibility = visibility
}

fun setDirectionAction(direction: Int, view: View) {
    ViewCompat.setLayoutDirection(view, direction)
}

fun setElevationAction(view: View, elevation: Float) {
    view.elevation = elevation
}

fun setSelectedAction(view: View, selected: Boolean) {
    view.isSelected = selected
}

fun setBackgroundColorAction(color: Int, view: View) {
    view.setBackgroundColor(color)
}

fun setBackgroundResAction(res: Int, view: View) {
    // Replaces the whole background with the resource's drawable; a value of 0 removes the
    // background.
    view.setBackgroundResource(res)
}

fun setBackgroundAction(view: View, background: Drawable) {
    view.background = background
}

fun setTintAction(drawable: Drawable, tint: Int) {
    drawable.tint = tint
}

// The watcher is created once per view and cached in the view's tags.
fun View.isAttachedToWindow_(): IReadOnlyObservableData<Boolean> {
    // A missing tag or one of another type yields null, and a new watcher is created below.
    val watcher = getTag(R.id.windowAttachmentWatcher) as? IObservableData<*>

    // Reuse only when the cached observable holds a Boolean; otherwise the tag is overwritten
    // below.
    if (watcher?.get() is Boolean) {
        return watcher as IObservableData<Boolean>
    }

    // Starts at the current attachment state; attach and detach callbacks after this point change the value.
    val observable = ObservableData(ViewCompat.isAttachedToWindow(this))

    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            observable.set(true)
        }

        override fun onViewDetachedFromWindow(v: View) {
            observable.set(false)
        }
    })

    // Caching in the tag lets later calls return this observable instead of registering another
    // listener.
    setTag(R.id.windowAttachmentWatcher, observable)

    return observable
}

fun View.onClick(callback: () -> Any?) {
    // The callback's return value is ignored.
    setOnClickListener { callback() }
}

fun View.onLongClick(callback: () -> Any?) {
    setOnLongClickListener {
        callback()
        // Returning true marks the long press as consumed, so no click follows it.
        return@setOnLongClickListener true
    }
}

fun View.addCircleRipple() {
    val outValue = TypedValue()
    // With resolveRefs true, outValue.resourceId holds the drawable the theme attribute points to,
    // and it replaces any existing background.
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

/**
 * init runs with the new View as receiver before the view is returned; init's result is discarded.
 */
fun Context.view(init: View.() -> Any?): View = View(this).also { it.init() }

@JvmName("viewOf")
fun view(context: Context, init: View.() -> Any?) = context.view(init)

/**
 * Views created from the returned context use the given theme resource.
 */
fun Context.withTheme(theme: Int): ContextThemeWrapper = ContextThemeWrapper(this, theme)

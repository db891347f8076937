package com.cydalia.mep.ui.components.fab_menu

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.disposables.Disposable
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeCoordinatorLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.R
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.toObservable
import com.cydalia.mep.ui.components.coordinatorLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.isAttachedToWindow_
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.margin
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.view
import com.cydalia.mep.ui.components.onClick

private const val fabSize = 56
private const val iconSize = 40

/**
 * Layer 0 is the circle, drawn under this drawable, and both are centred. The size is in pixels.
 */
fun Drawable.decorateWithCircle(
        color: Int,
        size: Int
): Drawable = LayerDrawable(arrayOf<Drawable>(
        ShapeDrawable(OvalShape()).apply {
            intrinsicHeight = size
            intrinsicWidth = size
            paint.color = color
        },
        this
)).apply {
    setLayerGravity(0, Gravity.CENTER)
    setLayerGravity(1, Gravity.CENTER)
}

fun Context.fab(init: FloatingActionButton.() -> Any?): FloatingActionButton {
    val fab = FloatingActionButton(this)
    fab.init()
    return fab
}

/**
 * Items and button are pinned to the right even in right-to-left layouts.
 */
@SuppressLint("RtlHardcoded")
fun Context.fabMenu(
        fabIcon: Int,
        backgroundColor: Int = Color.BLACK,
        colorAccent: Int = Color.YELLOW,
        primaryColor: Int = Color.BLACK,
        items: List<MenuItem>,
        isMenuOpen: IObservableData<Boolean> = ObservableData(false)
) = coordinatorLayout {
    buildMenu(isMenuOpen, fabIcon, this@fabMenu, items, backgroundColor, colorAccent, primaryColor, this)
}

@SuppressLint("RtlHardcoded")
fun buildMenu(
        isMenuOpen: IObservableData<Boolean>,
        fabIcon: Int,
        context: Context,
        items: List<MenuItem>,
        backgroundColor: Int,
        colorAccent: Int,
        primaryColor: Int,
        layout: DeclarativeCoordinatorLayout
) = with(layout) {
    val model = FabViewModel()

    // keeps the model's open flag and the caller's isMenuOpen in sync both ways
    val state = model.state
    val menuOpen = ObservableData(state.get().isOpen)
    menuOpen.onChange { state.set(state.get().copy(isOpen = it)) }
    state.onChange { menuOpen.set(it.isOpen) }
    // The first emission is skipped so the caller's isMenuOpen is only written on later changes,
    // not echoed its starting value.
    menuOpen.toObservable().skip(1).subscribe { isMenuOpen.set(it) }

    // Animations run, and the caller's isMenuOpen is followed, only while the menu is attached to
    // a window, so a menu that is taken down is neither kept by it nor reacts to it.
    var fromCaller: Disposable? = null
    isAttachedToWindow_().onChange { attached ->
        setAnimationEnabled(model, attached)
        fromCaller?.dispose()
        fromCaller = if (attached) isMenuOpen.onChange { menuOpen.set(it) } else null
    }
    setBackgroundColor(backgroundColor)
    elevation = dip(10).toFloat()
    model.state.onChange { bindLayoutState(this, it) }

    // Items are reversed so the last list item gets index 0 and sits nearest the button. Higher
    // indexes rise further.
    items.reversed().forEachIndexed { index, item ->
        layoutParams(context.horizontalLayout {
            id = item.id
            model.state.onChange { applyTranslationY(this, index, context, it) }
            // an item stays visible while the menu is open or still animating
            val visible = ObservableData(model.state.get().let { it.isOpen || !it.animationCompleted })
            model.state.onChange {
                visible.set(it.isOpen || !it.animationCompleted, true)
            }
            setVisible_(visible)

            // The menu is closed first, and the item's action runs only after the close
            // animation's delay.
            onClick { model.onItemClicked(item) }
            gravity = Gravity.CENTER_VERTICAL

            layoutParams(context.textView { styleTitleView(item, primaryColor, this) }) {
                fabMenu(context, this)
            }

            layoutParams(context.view { setCircleBackground(context, item, colorAccent, primaryColor, this) }) {
                itemMenu(context, this)
            }
        }) {
            nestedScrollViewKt(context, this)
        }
    }

    layoutParams(context.fab {
        id = R.id.floatingActionButton
        // The single state entry makes primaryColor the tint in every state.
        backgroundTintList = ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(primaryColor))
        val icon = Icon.createWithResource(context, fabIcon)

        scaleType = ImageView.ScaleType.CENTER
        icon.setTint(colorAccent)
        setImageIcon(icon)
        elevation = dip(8).toFloat()

        model.state.onChange { bindButtonState(this, it) }

        onClick { configureFab(model) }
    }) {
        coordinatorLayoutKt(context, this)
    }
}

fun setAnimationEnabled(model: FabViewModel, enabled: Boolean) {
    model.state.set(model.state.get().copy(isAnimationEnabled = enabled))
}

/**
 * The backdrop takes clicks only while the menu is open, and darkens as the menu opens.
 */
fun bindLayoutState(layout: DeclarativeCoordinatorLayout, state: FabViewModel.State) {
    layout.isClickable = state.isOpen
    layout.background.alpha = getAlpha(state.animationProgress)
}

/**
 * The target offset is (index + 1) * 80 + 10 dip, so 90, 170, 250 and so on. The negative sign
 * moves items upward.
 */
fun applyTranslationY(item: DeclarativeLinearLayout, index: Int, context: Context, state: FabViewModel.State) {
    item.translationY = -context.dip(getTranslationY(state.animationProgress, (index + 1) * 80 + 10)).toFloat()
}

fun FabViewModel.onItemClicked(item: MenuItem) {
    state.set(state.get().copy(isOpen = false))
    runAfterAnimationDelay { configureMenuItem(item) }
}

fun configureMenuItem(item: MenuItem) = item.onClick()

fun configureFab(model: FabViewModel) {
    val current = model.state.get()
    model.state.set(current.copy(isOpen = !current.isOpen))
}

/**
 * The button ignores taps until an animation completes, so it cannot be toggled mid-animation.
 */
fun bindButtonState(fab: FloatingActionButton, state: FabViewModel.State) {
    fab.isClickable = state.animationCompleted
    fab.rotation = getRotation(state.animationProgress)
}

fun styleTitleView(item: MenuItem, primaryColor: Int, view: TextView) = with(view) {
    text = item.title
    contentDescription = item.title
    textSize = 12f
    setTextColor(primaryColor)
    typeface = Typeface.DEFAULT_BOLD
    gravity = Gravity.CENTER_VERTICAL
}

/**
 * A missing drawable leaves the view without a background. SRC_IN paints the icon's shape in
 * colorAccent before the circle is added behind it.
 */
fun setCircleBackground(context: Context, item: MenuItem, colorAccent: Int, primaryColor: Int, view: View) {
    view.background = context.getDrawable(item.icon)?.apply {
        setColorFilter(colorAccent, PorterDuff.Mode.SRC_IN)
    }?.decorateWithCircle(primaryColor, context.dip(iconSize))
}

// Layout params of the menu's parts: an item's title, an item's icon, an item row and the button.
fun fabMenu(context: Context, params: LinearLayout.LayoutParams) {
    params.margin = Bounds(top = context.dip(8))
}

fun itemMenu(context: Context, params: LinearLayout.LayoutParams) {
    params.width = context.dip(iconSize)
    params.height = context.dip(iconSize)
}

@SuppressLint("RtlHardcoded")
fun nestedScrollViewKt(context: Context, params: CoordinatorLayout.LayoutParams) {
    params.margin = Bounds(top = context.dip(28), bottom = context.dip(20))
    params.gravity = Gravity.BOTTOM or Gravity.RIGHT
}

@SuppressLint("RtlHardcoded")
fun coordinatorLayoutKt(context: Context, params: CoordinatorLayout.LayoutParams) {
    params.width = context.dip(fabSize)
    params.height = context.dip(fabSize)
    params.gravity = Gravity.BOTTOM or Gravity.RIGHT
    params.margin = Bounds(context.dip(20))
}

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
import android.widget.ImageView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.R
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.toObservable
import com.cydalia.mep.ui.components.coordinatorLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.isAttachedToWindow_
import com.cydalia.mep.ui.components.setMargin
import com.cydalia.mep.ui.components.setVisible_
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

fun Context.fab(init: FloatingActionButton.() -> Unit): FloatingActionButton {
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
    val model = FabViewModel()

    // keeps the model's open flag and the caller's isMenuOpen in sync both ways
    val state = model.state
    val menuOpen = ObservableData(state.get().isOpen)
    menuOpen.onChange { state.set(state.get().copy(isOpen = it)) }
    state.onChange { menuOpen.set(it.isOpen) }
    isMenuOpen.onChange { menuOpen.set(it) }
    // The first emission is skipped so the caller's isMenuOpen is only written on later changes,
    // not echoed its starting value.
    menuOpen.toObservable().skip(1).subscribe { isMenuOpen.set(it) }

    isAttachedToWindow_().onChange { attached ->
        model.state.set(model.state.get().copy(isAttached = attached))
    }
    setBackgroundColor(backgroundColor)
    elevation = dip(10).toFloat()
    model.state.onChange {
        // The backdrop takes clicks only while the menu is open.
        isClickable = it.isOpen
        background.alpha = getAlpha(it.animationProgress)
    }

    // Items are reversed so the last list item gets index 0 and sits nearest the button. Higher
    // indexes rise further.
    items.reversed().forEachIndexed { index, item ->
        layoutParams(horizontalLayout {
            id = item.id
            model.state.onChange {
                // The target offset is (index + 1) * 80 + 10 dip, so 90, 170, 250 and so on. The
                // negative sign moves items upward.
                translationY = -dip(getTranslationY(it.animationProgress, (index + 1) * 80 + 10)).toFloat()
            }
            // an item stays visible while the menu is open or still animating
            val visible = ObservableData(model.state.get().let { it.isOpen || !it.animationCompleted })
            model.state.onChange {
                visible.set(it.isOpen || !it.animationCompleted, true)
            }
            setVisible_(visible)

            // The menu is closed first, and the item's action runs only after the close
            // animation's delay.
            onClick {
                model.state.set(model.state.get().copy(isOpen = false))
                runAfterAnimationDelay { item.onClick() }
            }
            gravity = Gravity.CENTER_VERTICAL

            layoutParams(textView {
                text = item.title
                contentDescription = item.title
                textSize = 12f
                setTextColor(primaryColor)
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER_VERTICAL
            }) {
                setMargin(Bounds(top = dip(8)))
            }

            layoutParams(view {
                // A missing drawable leaves the view without a background. SRC_IN paints the
                // icon's shape in colorAccent before the circle is added behind it.
                background = this@fabMenu.getDrawable(item.icon)?.apply {
                    setColorFilter(colorAccent, PorterDuff.Mode.SRC_IN)
                }?.decorateWithCircle(primaryColor, dip(iconSize))
            }) {
                width = dip(iconSize)
                height = dip(iconSize)
            }
        }) {
            setMargin(Bounds(top = dip(28), bottom = dip(20)))
            gravity = Gravity.BOTTOM or Gravity.RIGHT
        }
    }

    layoutParams(fab {
        id = R.id.floatingActionButton
        // The single state entry makes primaryColor the tint in every state.
        backgroundTintList = ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(primaryColor))
        val icon = Icon.createWithResource(context, fabIcon)

        scaleType = ImageView.ScaleType.CENTER
        icon.setTint(colorAccent)
        setImageIcon(icon)
        elevation = dip(8).toFloat()

        model.state.onChange {
            // The button ignores taps until an animation completes, so it cannot be toggled
            // mid-animation.
            isClickable = it.animationCompleted
            rotation = getRotation(it.animationProgress)
        }

        onClick {
            val current = model.state.get()
            model.state.set(current.copy(isOpen = !current.isOpen))
        }
    }) {
        width = dip(fabSize)
        height = dip(fabSize)
        gravity = Gravity.BOTTOM or Gravity.RIGHT
        setMargin(Bounds(dip(20)))
    }
}

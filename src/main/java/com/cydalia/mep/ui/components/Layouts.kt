/*
 * Builds declarative layout containers from a Context, each running a caller's init block on the
 * new view, with an empty function as the default block. The context-first functions only forward
 * to the extension builders. gravity_ binds a LinearLayout's child gravity to observable data
 * through ConsumerField, with applyLinearLayoutValue as the function that applies a value.
 */
@file:JvmName("LayoutsKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.widget.LinearLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

// Builders of the declarative layouts. init runs on the new layout before it is returned, so the
// children it adds through layoutParams are in place when the caller gets it.

fun Context.verticalLayout(init: DeclarativeLinearLayout.() -> Any? = ::linearLayoutInit): DeclarativeLinearLayout =
    DeclarativeLinearLayout(this).apply {
        // Orientation is set before init, so an init that sets its own orientation overrides it,
        // and children added in init already see a vertical layout.
        orientation = LinearLayout.VERTICAL
        init()
    }

fun Context.horizontalLayout(init: DeclarativeLinearLayout.() -> Any? = ::linearLayoutAltInit): DeclarativeLinearLayout =
    DeclarativeLinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        init()
    }

/**
 * The non-linear builders have no preset step, so the init block does all of the configuring.
 */
fun Context.frameLayout(init: DeclarativeFrameLayout.() -> Any? = ::frameLayoutInit): DeclarativeFrameLayout =
    DeclarativeFrameLayout(this).apply { init() }

fun Context.relativeLayout(init: DeclarativeRelativeLayout.() -> Any? = ::relativeLayoutInit): DeclarativeRelativeLayout =
    DeclarativeRelativeLayout(this).apply { init() }

fun Context.cardView(init: DeclarativeCardView.() -> Any? = ::cardViewInit): DeclarativeCardView =
    DeclarativeCardView(this).apply { init() }

fun Context.nestedScrollView(init: DeclarativeNestedScrollView.() -> Any? = ::nestedScrollViewInit): DeclarativeNestedScrollView =
    DeclarativeNestedScrollView(this).apply { init() }

fun Context.coordinatorLayout(init: DeclarativeCoordinatorLayout.() -> Any? = ::coordinatorLayoutInit): DeclarativeCoordinatorLayout =
    DeclarativeCoordinatorLayout(this).apply { init() }

fun Context.drawerLayout(init: DeclarativeDrawerLayout.() -> Any? = ::drawerLayoutInit): DeclarativeDrawerLayout =
    DeclarativeDrawerLayout(this).apply { init() }

// The same builders called with the context as first argument.
@JvmName("verticalLayoutOf")
fun verticalLayout(context: Context, init: DeclarativeLinearLayout.() -> Any? = ::linearLayoutInit) = context.verticalLayout(init)

@JvmName("horizontalLayoutOf")
fun horizontalLayout(context: Context, init: DeclarativeLinearLayout.() -> Any? = ::linearLayoutAltInit) = context.horizontalLayout(init)

@JvmName("frameLayoutOf")
fun frameLayout(context: Context, init: DeclarativeFrameLayout.() -> Any? = ::frameLayoutInit) = context.frameLayout(init)

@JvmName("relativeLayoutOf")
fun relativeLayout(context: Context, init: DeclarativeRelativeLayout.() -> Any? = ::relativeLayoutInit) = context.relativeLayout(init)

@JvmName("cardViewOf")
fun cardView(context: Context, init: DeclarativeCardView.() -> Any? = ::cardViewInit) = context.cardView(init)

// Default (empty) configurations of the builders above.
fun linearLayoutInit(layout: DeclarativeLinearLayout) = Unit
/**
 * Each default takes the layout as a plain parameter, so a reference such as ::linearLayoutInit
 * still fits the receiver type DeclarativeLinearLayout.() -> Any? of the builders.
 */
fun linearLayoutAltInit(layout: DeclarativeLinearLayout) = Unit
fun frameLayoutInit(layout: DeclarativeFrameLayout) = Unit
fun relativeLayoutInit(layout: DeclarativeRelativeLayout) = Unit
fun cardViewInit(layout: DeclarativeCardView) = Unit
fun nestedScrollViewInit(layout: DeclarativeNestedScrollView) = Unit
fun coordinatorLayoutInit(layout: DeclarativeCoordinatorLayout) = Unit
fun drawerLayoutInit(layout: DeclarativeDrawerLayout) = Unit

/**
 * A named function rather than a lambda, so that ConsumerField can take it by reference for
 * gravity_.
 */
fun applyLinearLayoutValue(layout: LinearLayout, gravity: Int) {
    layout.gravity = gravity
}

/**
 * Gravity of the layout's children, following the data.
 */
var LinearLayout.gravity_: IReadOnlyObservableData<Int> by ConsumerField<LinearLayout, Int>(::applyLinearLayoutValue)

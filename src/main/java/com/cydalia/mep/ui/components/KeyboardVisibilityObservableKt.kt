@file:JvmName("KeyboardVisibilityObservableKt")

package com.cydalia.mep.ui.components

import android.app.Activity
import android.graphics.Rect
import android.view.View
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.internal.Ref

fun notifyKeyboardVisibility(
        rootContentView: View,
        visibleDisplayFrame: Rect,
        fullScreenHeight: Int,
        minOffsetToAssumeKeyboardIsHidden: Int,
        isKeyboardVisible: Ref.BooleanRef,
        observable: BehaviorSubject<Boolean>) {
    // The difference between the height of the display frame, visible to the user, and the whole screen is
    // supposed to be the height of the on-screen keyboard.
    (rootContentView.context as Activity)
            .window
            .decorView
            .getWindowVisibleDisplayFrame(visibleDisplayFrame)

    // Example: screen 2000 px with visible frame 50..1200 gives 2000 - 1150 = 850, well above the
    // threshold. With the keyboard hidden, only the system bars remain.
    val heightOffset = fullScreenHeight - (visibleDisplayFrame.bottom - visibleDisplayFrame.top)

    val isKeyboardVisibleNow = heightOffset >= minOffsetToAssumeKeyboardIsHidden
    // Emits only on a change, so repeated draws do not repeat values.
    if (isKeyboardVisibleNow != isKeyboardVisible.element) {
        isKeyboardVisible.element = isKeyboardVisibleNow
        observable.onNext(isKeyboardVisible.element)
    }
}

fun View.keyboardVisibilityObservable(): Observable<Boolean> {
    if (context !is Activity) {
        // Keyboard visibility is read from the activity window, so nothing can be tracked without one
        return Observable.empty()
    }

    // The flag starts false and the subject has no initial value, so the first emission is true,
    // sent when the keyboard first appears.
    val isKeyboardVisible = Ref.BooleanRef()
    val observable = BehaviorSubject.create<Boolean>()
    val minOffsetToAssumeKeyboardIsHidden = context.dip(100)

    val fullScreenHeight = context.resources.displayMetrics.heightPixels
    val visibleDisplayFrame = Rect()
    // Runs on every draw of the view tree, which is why the check must stay cheap and
    // deduplicated.
    val onDrawListener = KeyboardVisibilityDrawListener(
                this,
                visibleDisplayFrame,
                fullScreenHeight,
                minOffsetToAssumeKeyboardIsHidden,
                isKeyboardVisible,
                observable
        )
    val onAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            viewTreeObserver.addOnDrawListener(onDrawListener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            viewTreeObserver.removeOnDrawListener(onDrawListener)
            v.removeOnAttachStateChangeListener(this)
            // Detaching ends the stream, and subscribers get onComplete.
            observable.onComplete()
        }
    }
    addOnAttachStateChangeListener(onAttachStateChangeListener)
    if (isAttachedToWindow) {
        viewTreeObserver.addOnDrawListener(onDrawListener)
    }

    return observable
            .doOnDispose {
                // Disposing removes both listeners, so neither keeps calling into a discarded
                // subject.
                viewTreeObserver.removeOnDrawListener(onDrawListener)
                removeOnAttachStateChangeListener(onAttachStateChangeListener)
            }
            .onTerminateDetach()
            // This property is meant to handle only visibility of the keyboard, not the user interaction with the
            // keyboard itself. This is why user cannot edit this value or accidentally emit onNext to the observable.
            .hide()
}

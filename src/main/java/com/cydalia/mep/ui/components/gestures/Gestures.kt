/*
 * Attaches gesture detection to a view and exposes its gesture stream.
 */
package com.cydalia.mep.ui.components.gestures

import android.view.MotionEvent
import android.view.View
import com.cydalia.mep.ui.components.R
import io.reactivex.Observable

fun MotionEvent.getCoordinates() = Coordinates(x, y, eventTime)

val View.gestures: Observable<Gesture>
    get() {
        // Reuses the wrapper stored in the view's tag, so repeated calls share one stream. Setting
        // it as the touch listener replaces any other listener on the view.
        val wrapper = getTag(R.id.swipeWrapper) as GestureWrapper? ?: GestureWrapper()
        setTag(R.id.swipeWrapper, wrapper)

        setOnTouchListener(wrapper)

        return wrapper.observable
    }

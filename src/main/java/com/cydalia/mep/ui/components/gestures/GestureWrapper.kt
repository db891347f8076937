/*
 * Turns a view's touch events into a stream of Gesture values. ACTION_DOWN emits Start, and up,
 * cancel or outside emits End. startPosition and isMoveStarted carry state between events and are
 * reset at the end. Once the finger goes beyond tapRadius from the start, every later move and the
 * final up emit Move(start, current). Otherwise the up becomes a Tap, or a Press if the touch was
 * held longer than tapTimeBoundary. A cancel without a move emits neither.
 */
package com.cydalia.mep.ui.components.gestures

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.math.pow
import kotlin.math.sqrt

internal class GestureWrapper(private val tapRadius: Int = 40,
                              private val tapTimeBoundary: Int = 500) : View.OnTouchListener {
    private val subject = PublishSubject.create<Gesture>()
    private var startPosition: Coordinates? = null
    private var isMoveStarted = false

    val observable: Observable<Gesture> = subject

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (event.action) {
        MotionEvent.ACTION_DOWN -> start(event.getCoordinates())
        MotionEvent.ACTION_MOVE -> doMove(event.getCoordinates())
        MotionEvent.ACTION_UP -> finish(event.getCoordinates())
        MotionEvent.ACTION_OUTSIDE,
        MotionEvent.ACTION_CANCEL -> finish(event.getCoordinates(), isCanceled = true)
        else -> false
    }

    private fun doPress(coordinates: Coordinates) {
        // If no start was recorded, the current point is used, so the duration is 0 and the result
        // is a Tap.
        val startTime = (startPosition ?: coordinates).time
        val endTime = coordinates.time
        val duration = endTime - startTime

        // The comparison is strict: a touch held from 1_000 to 1_600 gives Press(600), while
        // exactly 500 is still a Tap.
        if (duration > tapTimeBoundary) {
            subject.onNext(Gesture.Press(duration))
        } else {
            subject.onNext(Gesture.Tap)
        }
    }

    private fun finish(coordinates: Coordinates, isCanceled: Boolean = false): Boolean {
        if (isMoveStarted) {
            doMove(coordinates)
        } else if (!isCanceled) {
            doPress(coordinates)
        }

        startPosition = null
        isMoveStarted = false
        subject.onNext(Gesture.End)
        return true
    }

    private fun isMove(start: Coordinates, coordinates: Coordinates): Boolean {
        // Euclidean distance: from (0,0) to (30,30) it is about 42.4, which exceeds the default
        // radius of 40.
        val distance = sqrt((start.x - coordinates.x).toDouble().pow(2).toFloat() +
                (start.y - coordinates.y).toDouble().pow(2).toFloat())

        return distance > tapRadius
    }

    private fun doMove(coordinates: Coordinates): Boolean {
        val startPosition = startPosition ?: coordinates

        if (isMoveStarted || isMove(startPosition, coordinates)) {
            isMoveStarted = true
            subject.onNext(Gesture.Move(startPosition, end = coordinates))
            return true
        }

        // Moves within the radius emit nothing but are still consumed.
        return true
    }

    private fun start(startPosition: Coordinates): Boolean {
        subject.onNext(Gesture.Start)
        this.startPosition = startPosition
        return true
    }
}

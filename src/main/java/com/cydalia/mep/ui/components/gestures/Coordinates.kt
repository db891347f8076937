/*
 * A touch point's position and the event time at which it was recorded.
 */
package com.cydalia.mep.ui.components.gestures

data class Coordinates(val x: Float, val y: Float, val time: Long)

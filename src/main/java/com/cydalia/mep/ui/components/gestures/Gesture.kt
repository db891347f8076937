/*
 * Start and End bracket each touch, with Tap, Press or Move events possibly between them.
 */
package com.cydalia.mep.ui.components.gestures

sealed class Gesture {
    object Tap : Gesture()
    object Start : Gesture()
    object End : Gesture()
    data class Press(val duration: Long) : Gesture()
    data class Move(val start: Coordinates, val end: Coordinates) : Gesture()
}

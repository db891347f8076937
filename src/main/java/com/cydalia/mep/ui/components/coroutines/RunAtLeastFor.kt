/*
 * Pads a suspend block with a trailing delay so the call lasts at least the given milliseconds.
 */
package com.cydalia.mep.ui.components.coroutines

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlin.math.max

fun now() = SystemClock.uptimeMillis()

suspend inline fun <T> runAtLeastFor(millis: Int, crossinline block: suspend () -> T): T {
    val startTime = now()
    // Waits even when the block throws; e.g. 300 minimum, 100 elapsed, delays 200.
    return try { block() } finally { delay(max(0, millis - (now() - startTime))) }
}

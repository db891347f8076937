/*
 * Four edge sizes, all defaulting to zero. The secondary constructors give every edge one size, or
 * give left and right one size and top and bottom another.
 */
package com.cydalia.mep.ui.components

data class Bounds(
    val left: Int = 0, val right: Int = 0, val top: Int = 0, val bottom: Int = 0
) {

    constructor(s: Int = 0) : this(s, s, s, s)

    constructor(horizontal: Int = 0, vertical: Int = 0) : this(horizontal, horizontal, vertical, vertical)

}

package androidx.recyclerview.widget

/**
 * What an InitialsDrawable shows: [a] the text size in pixels (negative: half the shorter side of
 * the bounds), [b] the fill colour, [c] the text colour and [d] the text.
 */
class z {
    @JvmField
    var a: Int = -1

    @JvmField
    var b: Int = 0

    @JvmField
    var c: Int = 0

    @JvmField
    var d: Any? = null
}

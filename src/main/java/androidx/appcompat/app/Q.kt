package androidx.appcompat.app

/** Hash-code steps shared by the app's value classes. */
object Q {

    /** Adds [value]'s hash to [hash] and scales the sum by [multiplier], for the next field. */
    @JvmStatic
    fun e(hash: Int, multiplier: Int, value: Any?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
}

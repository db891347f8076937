/*
 * Presents an array of enum constants as a read-only list whose lookups go by ordinal instead of
 * scanning.
 */
package kotlin.enums

import java.io.Serializable

internal class b<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(), a<T>, Serializable {
    override fun get(index: Int): T {
        return entries.getOrElse(index) {
            throw IndexOutOfBoundsException(
                "index: $index, size: $size"
            )
        }
    }

    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element
    /**
     * Checks only the ordinal slot by identity: with entries A, B, C, indexOf(C) looks at index 2
     * and returns 2; any other object there gives -1.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }
    override fun lastIndexOf(element: T): Int = indexOf(element)
}

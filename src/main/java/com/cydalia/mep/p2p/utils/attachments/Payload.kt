/*
 * Holds a downloaded attachment's bytes together with its file extension and media type string.
 */
package com.cydalia.mep.p2p.utils.attachments

data class Payload(
        val extension: String,
        val mediaType: String,
        val data: ByteArray
) {
    // Equality deliberately ignores the extension.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Payload

        if (mediaType != other.mediaType) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, with array contents rather than identity, so equal
        // payloads hash alike.
        return 31 * mediaType.hashCode() + data.contentHashCode()
    }
}

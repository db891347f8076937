/*
 * Compares and hashes by message, and a null message hashes as the class, so equal instances
 * always get equal hashes.
 */
package com.cydalia.mep.p2p.feature.payment

class MessageException : Throwable() {
    override fun equals(other: Any?): Boolean {
        return other is MessageException && message == other.message
    }

    override fun hashCode(): Int {
        return message?.hashCode() ?: MessageException::class.java.hashCode()
    }
}

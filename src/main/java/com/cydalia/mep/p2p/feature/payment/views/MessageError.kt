/*
 * Throwable compared by message alone: two instances with equal messages are equal and hash alike.
 */
package com.cydalia.mep.p2p.feature.payment.views

class MessageError(message: String) : Throwable(message) {

    override fun equals(other: Any?): Boolean {
        return other is MessageError && this.message == other.message
    }

    override fun hashCode(): Int {
        return message?.hashCode() ?: MessageError::class.java.hashCode()
    }
}

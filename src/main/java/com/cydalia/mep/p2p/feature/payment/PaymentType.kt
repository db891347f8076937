package com.cydalia.mep.p2p.feature.payment

/**
 * What the payment screen does. primaryTransferType is true where money leaves the user (a
 * payment, or paying a request), false for asking money from someone.
 */
enum class PaymentType(val primaryTransferType: Boolean) {
    SEND(true),
    REQUEST(false),
    CONFIRM_REQUEST(true);

    /**
     * The names the transaction side gives the same three types.
     */
    companion object {
        @JvmField val OUTGOING = SEND
        @JvmField val OUTGOING_REQUEST = REQUEST
        @JvmField val INCOMING_REQUEST = CONFIRM_REQUEST
    }
}

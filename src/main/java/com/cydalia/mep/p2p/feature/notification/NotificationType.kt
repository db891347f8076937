package com.cydalia.mep.p2p.feature.notification

/** Kind of a push, as its "txType" value names it. */
enum class NotificationType(val code: String) {
    INCOMING_PAYMENT("PAYMENT"),
    INCOMING_PAYMENT_REQUEST("PAYMENT_REQUEST")
}

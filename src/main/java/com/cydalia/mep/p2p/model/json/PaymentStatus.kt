/*
 * Lists payment states; only DONE, FAILED and CANCELLED are final, all others not.
 */
package com.cydalia.mep.p2p.model.json

enum class PaymentStatus(val `final`: Boolean = false) {
    DONE(true),
    FAILED(true),
    CANCELLED(true),
    PROCESSING,
    NOTFOUND,
    NOTSIGNED,
    NEEDS_SIGNING,
    NEEDS_SIGNING_ERROR,
    ORDER_NOT_ELIGIBLE_FOR_SIGNING;
}

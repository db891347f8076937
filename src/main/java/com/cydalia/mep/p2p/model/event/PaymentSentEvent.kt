package com.cydalia.mep.p2p.model.event

/**
 * A payment or request has gone through, so screens listing transactions reload.
 */
class PaymentSentEvent

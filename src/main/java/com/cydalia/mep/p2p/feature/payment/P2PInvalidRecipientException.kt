package com.cydalia.mep.p2p.feature.payment

/**
 * The recipient cannot take part in the flow, e.g. the recipient has no identifier to look up.
 */
class P2PInvalidRecipientException : Exception()

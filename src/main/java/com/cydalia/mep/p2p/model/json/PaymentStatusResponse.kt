package com.cydalia.mep.p2p.model.json

/**
 * Every field is nullable and defaults to null.
 */
data class PaymentStatusResponse(
    val status: PaymentStatus? = null,
    val code: String? = null,
    val error: PaymentError? = null,
    override val paymentId: String? = null,
    override val archiveReference: String? = null,
    override val paymentTime: String? = null,
    override val responseCode: String? = null
) : PaymentResponse

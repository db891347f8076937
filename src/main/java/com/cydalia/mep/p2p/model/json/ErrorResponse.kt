/*
 * Error reply fields; every one is nullable and defaults to null.
 */
package com.cydalia.mep.p2p.model.json

data class ErrorResponse(
    val signingOrderId: String? = null,
    val signingRedirectUrl: String? = null,
    val code: String? = null,
    val error: PaymentError? = null
)

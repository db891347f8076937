package com.cydalia.mep.p2p.model.json

/**
 * Every field is nullable, so callers must handle any value being absent.
 */
internal data class SendPaymentResponse(
  override val paymentId: String? = null,
  override val archiveReference: String? = null,
  override val paymentTime: String? = null,
  override val responseCode: String? = null
) : PaymentResponse

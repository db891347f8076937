/*
 * Immutable holder of a payment request's fields; the amount is whole cents as a BigInteger.
 */
package com.cydalia.mep.p2p.model.json

import java.math.BigInteger

internal data class RequestPaymentRequest(
  val paymentRequestId: String,
  val ownPhoneNumber: String,
  val payerPhoneNumber: String,
  val amountInCents: BigInteger,
  val message: String? = null,
  val reference: String? = null
)

/*
 * Immutable Gson payload for sending a payment; two properties are written under JSON keys that
 * differ from their Kotlin names.
 */
package com.cydalia.mep.p2p.model.json

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

internal data class SendPaymentRequest(
  @SerializedName("paymentUUID") val paymentUuid: String,
  val ownPhoneNumber: String,
  @SerializedName("benePhoneNumber") val recipientPhoneNumber: String,
  val amountInCents: BigInteger,
  val screenLockEnabled: Boolean,
  val message: String? = null,
  val referenceNumber: String? = null,
  val origAccountNumber: String? = null,
  val origBankId: String? = null,
  val ultimateBeneRefId: String? = null,
  val ultimateBeneRefName: String? = null,
  val ultimateBeneRefIndClassCode: String? = null
)

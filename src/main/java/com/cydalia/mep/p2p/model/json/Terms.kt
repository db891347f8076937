/*
 * Gson model holding the terms-and-conditions text.
 */
package com.cydalia.mep.p2p.model.json

import com.google.gson.annotations.SerializedName

internal data class Terms(
  @SerializedName("terms-and-conditions")
  val termsAndConditions: String? = null
)

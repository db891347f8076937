/*
 * Reads the JSON key peers into contacts, null when absent.
 */
package com.cydalia.mep.p2p.model.json

import com.google.gson.annotations.SerializedName

data class PeerValidationResponse(
    @SerializedName(value = "peers")
    val contacts: List<Contact>? = null
)

/*
 * Error body from Gson, with derived views of its raw fields.
 */
package com.cydalia.mep.p2p.model.json

import com.google.gson.annotations.SerializedName
import com.cydalia.mep.p2p.utils.network.NetworkErrorType

data class ErrorResponseBody(
    val statusCode: Int = 0,
    val error: String? = null,
    @SerializedName("access_token")
    val accessToken : String? = null,
    @SerializedName("nonce")
    private val _nonce: String? = null,
    val code: String? = null
) {
    /**
     * This is a getter, so parsing reruns on every read.
     */
    val endpointError get() = NetworkErrorType.parser.j(error)
    /**
     * A blank or missing nonce both read as null.
     */
    val nonce get() = _nonce?.takeIf { it.isNotBlank() }
}

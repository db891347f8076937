/*
 * Maps the fields of an access-token response onto a data class through Gson's SerializedName
 * names, exposing the token as a Bearer header value and the netbank-agreement flag as a plain
 * Boolean; the other private fields are read by nothing shown here.
 */
package com.cydalia.mep.p2p.model.json

import com.google.gson.annotations.SerializedName

data class AccessToken(
    @SerializedName("access_token")
    val value: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("agreement_acceptance_needed")
    val agreementAcceptanceNeeded: Boolean? = null,
    @SerializedName("expires_in")
    val expiresIn: Int? = 0,
    @SerializedName("token_type")
    private val tokenType: String? = "",
    @SerializedName("refresh_token")
    private val refreshToken: String? = "",
    @SerializedName("scope")
    private val scopes: List<String>? = emptyList(),
    @SerializedName("netbank_agreement_found")
    private val netbankAgreementFound : Boolean? = false) {

    /**
     * Returns the token value prefixed with the Bearer scheme.
     */
    val bearer: String
        get() = "Bearer $value"

    /**
     * A missing or null netbank_agreement_found reads as false.
     */
    val hasNetbankAgreement: Boolean
        get() = netbankAgreementFound ?: false
}

/*
 * Carries an authentication error's status, code and message; Gson fills accessToken from the JSON
 * key access_token.
 */
package com.cydalia.mep.p2p.model.json

import com.google.gson.annotations.SerializedName

data class AuthErrorResponse(
    var statusCode: Int = 0,
    var code: String? = null,
    var error: String? = null,
    @SerializedName("access_token") var accessToken: String? = null)

/*
 * An immutable NasaBase result holding an authorization code, the CodeVerifier that belongs with
 * it and an optional login hint, with value-style equality, hashing and text.
 */
package com.cydalia.mep.npay.nasa

import com.cydalia.mep.app.common.utils.CodeVerifier

class LoginSuccess(val authCode: String, val codeVerifier: CodeVerifier, val loginHint: String?) : NasaBase() {



    public override fun hashCode(): Int {
        var result = authCode.hashCode()
        // Hashing mixes in the verifier's value string rather than the CodeVerifier object. A null
        // loginHint adds 0, so with no hint the result is 31 * (31 * authCode hash + value hash).
        result = 31 * result + codeVerifier.value.hashCode()
        result = 31 * result + (loginHint?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "Success(authCode=${authCode}, codeVerifier=${codeVerifier}, loginHint=${loginHint})"
    }


    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoginSuccess) {
            return false
        }
        if (authCode != other.authCode) {
            return false
        }
        if (codeVerifier != other.codeVerifier) {
            return false
        }
        if (loginHint != other.loginHint) {
            return false
        }
        return true
    }

}

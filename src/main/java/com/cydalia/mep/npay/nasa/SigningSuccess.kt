/*
 * A NasaState value carrying a signing authorization code and an optional login hint, compared
 * field by field. Its text form is labelled Success, like LoginSuccess, rather than with its own
 * class name.
 */
package com.cydalia.mep.npay.nasa

class SigningSuccess(val signingAuthorizationCode: String, val loginHint: String?) : NasaState() {



    public override fun toString(): String {
        return "Success(signingAuthorizationCode=${signingAuthorizationCode}, loginHint=${loginHint})"
    }


    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SigningSuccess) {
            return false
        }
        if (signingAuthorizationCode != other.signingAuthorizationCode) {
            return false
        }
        if (loginHint != other.loginHint) {
            return false
        }
        return true
    }


    /**
     * With no hint, SigningSuccess("x", null).hashCode() equals 31 * "x".hashCode(), because a
     * null loginHint adds 0.
     */
    public override fun hashCode(): Int {
        var result = signingAuthorizationCode.hashCode()
        result = 31 * result + (loginHint?.hashCode() ?: 0)
        return result
    }

}

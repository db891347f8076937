package com.cydalia.mep.npay.nasa

/**
 * A plain value pairing the code received from the flow with an optional login hint. Equality
 * compares both fields, and with a null hint hashCode is just 31 times the code's hash.
 */
class NasaResult(val code: String, val loginHint: String?) {



    public override fun toString(): String {
        return "NasaResult(code=${code}, loginHint=${loginHint})"
    }


    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NasaResult) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (loginHint != other.loginHint) {
            return false
        }
        return true
    }


    public override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (loginHint?.hashCode() ?: 0)
        return result
    }

}

/*
 * Pairs a display name with a proxy string, and both fields decide equality and hashing.
 * validProxy returns the proxy only when it passes the phone-number check.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.utils.PhoneNumberUtils
import java.io.Serializable

class PaymentTitle(val name: String, val proxy: String) : Serializable {

    /**
     * Returns null for an invalid number.
     */
    fun validProxy(): String? = proxy
            .takeIf { PhoneNumberUtils.isValidPhoneNumber(proxy) }

    override fun toString(): String = "Title(name=$name, proxy=$proxy)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentTitle) return false

        if (name != other.name) return false
        if (proxy != other.proxy) return false

        return true
    }

    override fun hashCode(): Int = name.hashCode() * 31 + proxy.hashCode()

}

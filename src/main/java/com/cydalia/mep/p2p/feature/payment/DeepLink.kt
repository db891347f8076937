/*
 * Wraps a possibly null link Uri and sorts it by its path into one of three payment link types.
 */
package com.cydalia.mep.p2p.feature.payment

import android.net.Uri
import java.io.Serializable

// uri may be optional
class DeepLink(val uri: Uri?) : Serializable {
    /**
     * Example: /paymentrequest/abc gives LEGACY_SALARY_PR, /paymentrequest/a/b gives
     * LEGACY_SALARY_PR_WRONG, and a null uri gives PAYMENT_TEMPLATE.
     */
    val linkType: PaymentTemplateType = uri?.pathSegments.let {
        when {
            it != null && it.size >= 1 && it[0] == "paymentrequest" -> when {
                it.size == 2 -> PaymentTemplateType.LEGACY_SALARY_PR
                else         -> PaymentTemplateType.LEGACY_SALARY_PR_WRONG
            }
            else                                      -> PaymentTemplateType.PAYMENT_TEMPLATE
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLink) return false

        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        return uri?.hashCode() ?: 0
    }

    /**
     * For a template this is the id beginAsync loads, e.g. xyz from /t/xyz, or empty when missing.
     */
    override fun toString(): String {
        return when (linkType) {
            PaymentTemplateType.PAYMENT_TEMPLATE      -> uri?.pathSegments?.getOrNull(1)
            PaymentTemplateType.LEGACY_SALARY_PR      -> ""
            PaymentTemplateType.LEGACY_SALARY_PR_WRONG -> uri?.toString()
        } ?: ""
    }
}

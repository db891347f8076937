/*
 * Turns a push Bundle's string extras into a record, derives the notification type from its code,
 * checks required fields and copies the name fields into a Contact.
 */
package com.cydalia.mep.p2p.feature.notification

import android.os.Bundle

import com.cydalia.mep.p2p.model.json.Contact

data class P2PNotification(
    val proxy: String?,
    val expires: String?,
    val amount: String?,
    val paymentRequestId: String?,
    val code: String?,
    val givenName: String?,
    val familyName: String?,
    val companyName: String?,
    val additionalName: String?,
    val ultimateName: String?
) {
    /**
     * Three keys differ from the property names: txAmount, txPaymentRequestId and txType; a
     * missing key gives null.
     */
    constructor(bundle: Bundle) : this(
        bundle.getString("proxy"),
        bundle.getString("expires"),
        bundle.getString("txAmount"),
        bundle.getString("txPaymentRequestId"),
        bundle.getString("txType"),
        bundle.getString("givenName"),
        bundle.getString("familyName"),
        bundle.getString("companyName"),
        bundle.getString("additionalName"),
        bundle.getString("ultimateName")
    )

    fun toContact(): Contact = Contact(
        proxy,
        givenName,
        familyName,
        companyName,
        additionalName,
        ultimateName
    )

    /**
     * A null or unknown code falls back to INCOMING_PAYMENT.
     */
    val notificationType: NotificationType
        get() = NotificationType.values().find { it.code == code }
            ?: NotificationType.INCOMING_PAYMENT

    /** The id of the payment request a request push is about. */
    val uuid: String?
        get() = paymentRequestId

    fun isValid(): Boolean {
        // Proxy and amount must be non-blank for every type, and only INCOMING_PAYMENT_REQUEST
        // also needs a non-blank paymentRequestId, so a request push whose id is blank is invalid.
        return proxy != null && proxy.isNotBlank() &&
            amount != null && amount.isNotBlank() &&
            if (notificationType == NotificationType.INCOMING_PAYMENT_REQUEST) {
                paymentRequestId != null && paymentRequestId.isNotBlank()
            } else {
                true
            }
    }
}

package com.cydalia.mep.p2p.feature.payment.views

/**
 * The free-text fields of the payment form that are edited in their own dialog.
 */
enum class PaymentInputField {
    REF_NUMBER,
    MESSAGE
}

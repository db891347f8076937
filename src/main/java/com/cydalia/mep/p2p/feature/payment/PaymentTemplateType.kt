package com.cydalia.mep.p2p.feature.payment

/**
 * How a deep link names its payment: a payment template id, the legacy salary payment request
 * link, or a legacy link of the wrong shape.
 */
enum class PaymentTemplateType {
    PAYMENT_TEMPLATE,
    LEGACY_SALARY_PR,
    LEGACY_SALARY_PR_WRONG
}

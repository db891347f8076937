package com.cydalia.mep.p2p.network

import java.math.BigDecimal

/**
 * Only the identifier and ultimate beneficiary may be null; every other field is required.
 */
data class PaymentTemplate(
    val siirtoIdentifier: String?,
    val amount: BigDecimal,
    val currency: String,
    val personalMessage: String,
    val message: String,
    val reference: String,
    val ultimateBeneficiary: UltimateBeneficiary?,
    val redirectUrl: String,
    val type: String
) : NetworkMarker {
    /**
     * The template id is not one of the backend's: the link belongs to a third party, whose URL is
     * looked up instead.
     */
    class Invalid : Exception()
}

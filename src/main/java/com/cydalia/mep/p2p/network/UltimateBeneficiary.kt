/*
 * Beneficiary details carried in PaymentTemplate's optional ultimateBeneficiary field.
 */
package com.cydalia.mep.p2p.network

data class UltimateBeneficiary(
    val name: String,
    val businessId: String,
    val classificationCode: String
) : NetworkMarker

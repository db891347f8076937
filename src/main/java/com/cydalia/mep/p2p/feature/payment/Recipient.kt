package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.network.UltimateBeneficiary
import java.io.Serializable

/**
 * Serializable, so every field type must also be Serializable, or writing fails at runtime.
 */
data class Recipient(
        val proxy: String?, val title: PaymentTitle? = null, val isRegistered: Boolean? = null,
        val ultimateBeneficiary: UltimateBeneficiary? = null,
        val isMerchant: Boolean = false,
        val account: Account? = null,
        val slowPayment: Boolean? = false) : Serializable {

    /** A reference number can be given only when paying a business. */
    val supportsReference: Boolean
        get() = isMerchant || ultimateBeneficiary != null
}

/** The name the payment screens give the recipient. */
typealias PaymentRecipient = Recipient

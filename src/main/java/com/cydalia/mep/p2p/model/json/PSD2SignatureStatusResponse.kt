/*
 * Describes a signature status reply whose fields are all nullable and default to null; nested
 * types name the bank, the error message and the payment status.
 */
package com.cydalia.mep.p2p.model.json

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class PSD2SignatureStatusResponse(
    val paymentId: UUID? = null,
    val flowId: UUID? = null,
    val provider: Bank? = null,
    val status: PaymentStatus? = null,
    val errorReason: ErrorReason? = null,
    val archiveReference: String? = null,
    val paymentTime: String? = null
) {

    enum class Bank {
        all,
        cydalia,
        op,
        spankki,
        danskebank,
        aktia,
        alandsbanken,
        handelsbanken,
        saastopankki,
        omasp,
        poppankki,
        siirto
    }

    data class ErrorReason(
        val message: String
    )

    /**
     * Constants are final unless given false, so only PENDING and PROCESSING count as not final.
     */
    enum class PaymentStatus(val `final`: Boolean = true) {
        PENDING(false),
        PROCESSING(false),
        PAID,
        DONE,
        DECLINED,
        CANCELLED,
        EXPIRED,
        FAILED,
        UNCLEAR,
        ERROR;

        /**
         * Only PAID and DONE count; DECLINED is final but not successful.
         */
        val successful get() = listOf(PAID, DONE).contains(this)
    }
}

/*
 * Holds a payment status reply, all fields nullable and null by default, and serves four of them
 * through PaymentResponse.
 */
package com.cydalia.mep.p2p.model.json

/**
 * JvmName renames each generated getter to the bare name so it does not clash with the get
 * functions overriding PaymentResponse.
 */
data class PaymentStatusResponse(
    val status: PaymentStatus? = null,
    val code: String? = null,
    val error: PaymentError? = null,
    @get:JvmName("paymentId") val paymentId: String? = null,
    @get:JvmName("archiveReference") val archiveReference: String? = null,
    @get:JvmName("paymentTime") val paymentTime: String? = null,
    @get:JvmName("responseCode") val responseCode: String? = null
) : PaymentResponse {
    // PaymentResponse is a Java interface, so its getters are implemented as functions.
    override fun getPaymentId() = paymentId
    override fun getArchiveReference() = archiveReference
    override fun getPaymentTime() = paymentTime
    override fun getResponseCode() = responseCode
}

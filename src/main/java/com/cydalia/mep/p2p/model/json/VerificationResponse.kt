/*
 * Verification result whose flag is nullable, so null, true and false are distinct.
 */
package com.cydalia.mep.p2p.model.json

data class VerificationResponse(
    val verified: Boolean? = null
)

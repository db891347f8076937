/*
 * Holds a signing state and code, both required and non-null.
 */
package com.cydalia.mep.p2p.model.json

import androidx.annotation.Keep

@Keep
data class PSD2SigningData(
    val state: String,
    val code: String
)

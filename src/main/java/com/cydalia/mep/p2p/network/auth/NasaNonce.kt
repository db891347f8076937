/*
 * Holds the nonce string, which is null when it is absent.
 */
package com.cydalia.mep.p2p.network.auth

import androidx.annotation.Keep

@Keep
data class NasaNonce(
        val nonce: String? = null
)

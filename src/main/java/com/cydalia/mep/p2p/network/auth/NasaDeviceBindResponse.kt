/*
 * Holds the reply to a device bind request, with every field nullable and defaulting to null. Only
 * id is public, so nickname, key and creation details are not readable from outside.
 */
package com.cydalia.mep.p2p.network.auth

import androidx.annotation.Keep

@Keep
data class NasaDeviceBindResponse(
        private val nickname: String? = null,
        private val key: NasaBoundPublicKey? = null,
        private val details: NasaDeviceBindDetails? = null,
        val id: String? = null
) {

    @Keep
    data class NasaBoundPublicKey(
            private val id: String?,
            private val content: String?
    )

    @Keep
    data class NasaDeviceBindDetails(
            private val createdAt: org.threeten.bp.OffsetDateTime? = null
    )
}

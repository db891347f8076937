package com.cydalia.mep.p2p.feature.psd2

import com.bumptech.glide.c

internal data class PsdSigningInfo(
        val error: Throwable?,
        val openBankingUrl: String?,

        val redirectUrl: String?,
        val signingResult: c?,

        val permissionRationaleShown: Boolean) {

    /**
     * Order decides precedence: any error wins, and without the rationale shown the state stays
     * NEEDS_SIGNING even if a result exists. The URLs never affect it.
     */
    val signingState: Consent
        get() = if (error != null) {
            Consent.ERROR
        } else if (!permissionRationaleShown) {
            Consent.NEEDS_SIGNING
        } else if (signingResult == null) {
            Consent.SIGNING
        } else {
            Consent.DONE
        }

    override fun toString() =
        "PSD2SigningInfo(error=$error, openBankingUrl=$openBankingUrl, redirectUrl=$redirectUrl, signingResult=$signingResult, permissionRationaleShown=$permissionRationaleShown)"
}

package com.cydalia.mep.p2p.feature.psd2

import com.bumptech.glide.c

data class PsdSigningInfo(
        val error: Throwable?,
        val openBankingUrl: String?,

        val redirectUrl: String?,
        val signingResult: c?,

        val permissionRationaleShown: Boolean) {

    /**
     * Order decides precedence: any error wins, and without the rationale shown the state stays
     * NEEDS_SIGNING even if a result exists. The URLs never affect it.
     */
    val signingState: SigningState
        get() = if (error != null) {
            SigningState.ERROR
        } else if (!permissionRationaleShown) {
            SigningState.NEEDS_SIGNING
        } else if (signingResult == null) {
            SigningState.SIGNING
        } else {
            SigningState.DONE
        }

    /** The screen the signing activity shows for this state. */
    fun screen() = signingState

    /** The outcome handed back to the caller: the result, or the error as a failure. */
    val pendingState: c?
        get() = signingResult ?: error?.let { SigningFailure(it) }

    override fun toString() =
        "PSD2SigningInfo(error=$error, openBankingUrl=$openBankingUrl, redirectUrl=$redirectUrl, signingResult=$signingResult, permissionRationaleShown=$permissionRationaleShown)"
}

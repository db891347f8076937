package com.cydalia.mep.p2p.feature.psd2

/**
 * The screens of the PSD2 signing activity, as PsdSigningInfo derives them: the permission
 * rationale, the open banking page, an error, or the finished result.
 */
enum class SigningState {
    NEEDS_SIGNING,
    SIGNING,
    ERROR,
    DONE
}

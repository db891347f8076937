package com.cydalia.mep.p2p.feature.payment

/**
 * The screens of the bank signing activity, as SigningInfo.state() derives them.
 */
enum class SigningState {
    NEEDS_SIGNING,
    SIGNING,
    ERROR,
    DONE
}

package com.cydalia.mep.p2p.feature.login

/**
 * The terms-updated screen's steps, as TermsInfo.currentState() derives them.
 */
enum class TermsState {
    NEED_TO_READ_TERMS,
    READ_TERMS,
    READ_POLICY,
    FINISHED,
    DONE,
    ERROR
}

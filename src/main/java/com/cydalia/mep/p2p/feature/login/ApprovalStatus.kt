package com.cydalia.mep.p2p.feature.login

/**
 * UNKNOWN: the step is pending; APPROVED: the user or the server approved it; NOT_REQUIRED: the
 * step is over without an approval of its own (no terms to accept, or terms already accepted).
 */
enum class ApprovalStatus {
    UNKNOWN,
    APPROVED,
    NOT_REQUIRED
}

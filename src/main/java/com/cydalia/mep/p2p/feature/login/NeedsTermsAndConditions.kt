package com.cydalia.mep.p2p.feature.login

/**
 * Holds both texts together, so one cannot arrive without the other.
 */
data class NeedsTermsAndConditions(
        val terms: String,
        val policy: String
) : LoginState2()

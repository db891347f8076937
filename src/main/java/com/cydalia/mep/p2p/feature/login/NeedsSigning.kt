package com.cydalia.mep.p2p.feature.login

/**
 * authSpec and code are always required, while loginHint may be null.
 */
data class NeedsSigning(
        val authSpec: String,
        val code: String,
        val loginHint: String?
) : LoginState2()

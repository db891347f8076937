package com.cydalia.mep.p2p.feature.login

/**
 * authCode and codeVerifier are always required, while loginHint may be null.
 */
data class NeedsSigning(
        val authCode: String,
        val codeVerifier: String,
        val loginHint: String?
) : LoginState2()

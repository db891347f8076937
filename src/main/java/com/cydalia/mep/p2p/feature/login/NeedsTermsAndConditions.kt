/*
 * Login state carrying the terms and policy texts as plain Java fields.
 */
package com.cydalia.mep.p2p.feature.login

data class NeedsTermsAndConditions(
        @JvmField val terms: String,
        @JvmField val policy: String
) : LoginState2()

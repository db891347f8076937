package com.bumptech.glide.manager

import com.cydalia.mep.p2p.feature.login.ApprovalStatus
import com.cydalia.mep.p2p.feature.login.AuthInfo
import com.cydalia.mep.p2p.feature.login.IdleState
import com.cydalia.mep.p2p.feature.login.LoggedIn
import com.cydalia.mep.p2p.feature.login.LoginState2
import com.cydalia.mep.p2p.feature.login.NeedsSigning
import com.cydalia.mep.p2p.feature.login.NeedsTermsAndConditions
import com.cydalia.mep.p2p.model.json.ErrorResponse
import com.cydalia.mep.p2p.network.P2PHttpException
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * The app's own helper kept under this package name. The kind only tells the instances apart
 * (19: the login state helper; 18, 20, 21, 23: module and collaborator handles that carry no
 * behaviour of their own).
 */
class l(@JvmField val kind: Int) {

    /**
     * Merges the result of a login step into the login state: the sign-in's code (NeedsSigning),
     * the terms to accept (NeedsTermsAndConditions), or a finished login (LoggedIn, IdleState).
     */
    fun a(state: AuthInfo, result: LoginState2): AuthInfo = when (result) {
        is NeedsSigning -> state.copy(
            loginStatus = ApprovalStatus.APPROVED,
            tokenFetchStatus = ApprovalStatus.UNKNOWN,
            authResult = result
        )
        is NeedsTermsAndConditions -> state.copy(
            loginStatus = ApprovalStatus.APPROVED,
            tokenFetchStatus = ApprovalStatus.APPROVED,
            termsStatus = ApprovalStatus.UNKNOWN,
            policyStatus = ApprovalStatus.UNKNOWN,
            authResult = result
        )
        is LoggedIn, is IdleState -> state.copy(
            loginStatus = ApprovalStatus.APPROVED,
            tokenFetchStatus = ApprovalStatus.APPROVED,
            termsStatus = ApprovalStatus.NOT_REQUIRED,
            policyStatus = ApprovalStatus.NOT_REQUIRED,
            authResult = IdleState.IDLE
        )
        else -> state.copy(authResult = result)
    }

    companion object {
        private val gson = Gson()

        /**
         * The error body the backend sent with a failed call, or null when the error carries
         * none or the body is no error response.
         */
        @JvmStatic
        fun f(error: Throwable?): ErrorResponse? {
            val body = (error as? P2PHttpException)?.detail
            if (body.isNullOrBlank()) {
                return null
            }
            return try {
                gson.fromJson(body, ErrorResponse::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }
    }
}

/*
 * Holds the separate approval flags and flags of the login flow and turns them into a single
 * LoginState.
 */
package com.cydalia.mep.p2p.feature.login

import com.cydalia.mep.p2p.feature.login.ApprovalStatus.APPROVED
import com.cydalia.mep.p2p.feature.login.ApprovalStatus.UNKNOWN
import com.cydalia.mep.p2p.feature.login.LoginState.*

/**
 * @param loginStatus describes whether the login process has been completed.
 */
data class AuthInfo(
        val loginStatus: ApprovalStatus? = null,
        val tokenFetchStatus: ApprovalStatus = UNKNOWN,
        val termsStatus: ApprovalStatus = UNKNOWN,
        val policyStatus: ApprovalStatus = UNKNOWN,
        val errorDescription: String? = null,
        val error: Throwable? = null,
        @JvmField val authResult: LoginState2? = null,
        val isFinished: Boolean = false,
        val mockLogin: Boolean = false,
        val forceProgress: Boolean = false
) {
    // Computed on every read, and the first matching branch wins, so order sets priority:
    // isFinished beats an error, and a null loginStatus gives NEEDS_LOGIN before forceProgress or
    // mockLogin are checked.
    val status: LoginState get() = when {
        isFinished                                 -> DONE
        errorDescription != null                   -> ERROR
        loginStatus == null                        -> NEEDS_LOGIN
        forceProgress -> IN_PROGRESS
        mockLogin                                  -> MOCK_LOGIN
        // The steps are checked in order (login, token, terms, policy), and the first UNKNOWN one
        // names the pending step. For example, login and token APPROVED with terms UNKNOWN gives
        // NEEDS_TERMS_APPROVAL.
        loginStatus == UNKNOWN                     -> LOGIN_IN_PROGRESS
        tokenFetchStatus == UNKNOWN                -> TOKEN_FETCH_IN_PROGRESS
        termsStatus == UNKNOWN                     -> NEEDS_TERMS_APPROVAL
        policyStatus == UNKNOWN                    -> NEEDS_POLICY_APPROVAL
        termsStatus == APPROVED || policyStatus == APPROVED -> ACCEPTING_TERMS_AND_POLICY //TODO What if user has approved only one of the two?
        // Reached only when terms and policy are both set but neither is APPROVED. An IdleState
        // result then means FINISH_AUTH, and anything else falls to ERROR.
        authResult is IdleState                    -> FINISH_AUTH
        else                                       -> ERROR
    }
}

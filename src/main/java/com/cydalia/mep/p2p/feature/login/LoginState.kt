package com.cydalia.mep.p2p.feature.login

/**
 * The login screen's steps, as AuthInfo.status derives them from the state it holds.
 */
enum class LoginState {
    DONE,
    ERROR,
    NEEDS_LOGIN,
    IN_PROGRESS,
    MOCK_LOGIN,
    LOGIN_IN_PROGRESS,
    TOKEN_FETCH_IN_PROGRESS,
    NEEDS_TERMS_APPROVAL,
    NEEDS_POLICY_APPROVAL,
    ACCEPTING_TERMS_AND_POLICY,
    FINISH_AUTH;

    /** The names LoginViewModel gives the steps it works on. */
    companion object {
        @JvmField val LOGGED_OUT = NEEDS_LOGIN
        @JvmField val INITIALIZED = LOGIN_IN_PROGRESS
        @JvmField val NEEDS_SIGNING = TOKEN_FETCH_IN_PROGRESS
        @JvmField val LOGGED_IN = FINISH_AUTH
        @JvmField val TERMS_ACCEPTED = ACCEPTING_TERMS_AND_POLICY
        @JvmField val NO_AUTH = DONE
        @JvmField val LOGIN_FAILED = ERROR
        @JvmField val NEEDS_POPUP = NEEDS_TERMS_APPROVAL
    }
}

package com.cydalia.mep.p2p.utils.network

/**
 * The error codes the backend sends in the "error" field of an error body.
 */
enum class NetworkErrorType(val code: String) {
    ERROR_INVALID_TOKEN("invalid_token"),
    BAD_REQUEST("bad_request"),
    NEEDS_USER_APPROVAL("needs_user_approval"),
    BANK_ACCOUNT_TYPE_NOT_SUPPORTED("bank_account_type_not_supported"),
    ERROR_INSUFFICIENT_AUTH_LEVEL("insufficient_auth_level"),
    ERROR_INSUFFICIENT_SCOPE("insufficient_scope"),
    ERROR_INCOMPLETE_AUTHENTICATION("incomplete_authentication"),
    ERROR_REGISTRATION_MISSING("registration_missing"),
    MTA_TIMEOUT_EXPIRED("mta_timeout_expired"),
    UNDERAGE_USER("underage_user"),
    INTERNAL_SERVER_ERROR("internal_server_error"),
    MTA_ERROR("mta_error"),
    CONSUMER_VALIDATION_FAILED("consumer_validation_failed"),
    MOCK_MTA_FAIL("mock_mta_fail");

    companion object parser {
        /** The type for an error code, or null for a missing or unknown code. */
        fun j(code: String?): NetworkErrorType? = values().firstOrNull { it.code == code }
    }
}

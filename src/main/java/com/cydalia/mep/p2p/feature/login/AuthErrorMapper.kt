/*
 * Turns a login failure into a user-facing string. An HTTP failure's body is read as an auth error
 * response, and its error field is turned into a network error type. That type picks the string
 * resource, which the context then resolves.
 */
package com.cydalia.mep.p2p.feature.login

import android.content.Context
import android.text.TextUtils
import com.cydalia.mep.p2p.model.json.AuthErrorResponse
import com.cydalia.mep.p2p.network.P2PHttpException
import com.cydalia.mep.p2p.utils.network.NetworkErrorType
import com.google.gson.Gson
import fi.cydalia.mep.p2p.R

class AuthErrorMapper(private val context: Context) {

    fun errorMessageFor(error: Throwable?): String {
        val localizedMessage = error.let {
            if (it is P2PHttpException) {
                val body = it.detail
                // An empty body, or JSON that fails to parse, yields an empty response instead of
                // an exception, so the status code is still carried over.
                val errorResponse = if (TextUtils.isEmpty(body)) null
                    else runCatching { Gson().fromJson(body, AuthErrorResponse::class.java) }.getOrNull()
                (errorResponse ?: AuthErrorResponse()).apply { statusCode = it.statusCode }
            } else {
                // Errors that are not HTTP failures, and a null error, have no code and fall to
                // the default string.
                null
            }
        }
        val code = localizedMessage?.let {
            NetworkErrorType.parser.j(it.error)
        }

        // Codes without a message of their own, and no code at all, get the default.
        val resource = when (code) {
            NetworkErrorType.BAD_REQUEST -> R.string.error_login_failed_bad_request
            NetworkErrorType.NEEDS_USER_APPROVAL -> R.string.error_login_failed_server_error
            NetworkErrorType.BANK_ACCOUNT_TYPE_NOT_SUPPORTED -> R.string.psd2_bank_account_not_supported
            NetworkErrorType.MTA_TIMEOUT_EXPIRED -> R.string.error_login_failed_mta_timeout
            NetworkErrorType.UNDERAGE_USER -> R.string.login_error_underage_user
            NetworkErrorType.INTERNAL_SERVER_ERROR,
            NetworkErrorType.MTA_ERROR,
            NetworkErrorType.CONSUMER_VALIDATION_FAILED,
            NetworkErrorType.MOCK_MTA_FAIL -> R.string.error_login_failed_server_error
            else -> // Default
                R.string.error_login_failed_server_error
        }
        return context.getString(resource)
    }
}

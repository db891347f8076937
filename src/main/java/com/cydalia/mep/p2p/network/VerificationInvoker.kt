/*
 * Acts as a function from an authorization header value to an SMS verification call, sending the
 * same request either way. The mode given at construction chooses between starting a verification
 * and checking a code. The result is typed Any, so callers must cast it.
 */
package com.cydalia.mep.p2p.network

import com.cydalia.mep.p2p.model.json.VerificationRequest

class VerificationInvoker(
    private val apiServices: ApiServices,
    private val request: VerificationRequest,
    mode: Int
) : (String) -> Any {
    private val mode: Int

    // Mode 0 starts a verification, any other mode verifies the received code
    override operator fun invoke(authHeaderValue: String): Any {
        return when (mode) {
            // Only the start call is passed through com.urbanairship.util.c.x. The verify call
            // returns the service result unchanged.
            0 -> com.urbanairship.util.c.x(
                apiServices.smsVerificationService.startVerification(
                    authHeaderValue,
                    request
                )
            )
            else -> apiServices.smsVerificationService.verifyCode(authHeaderValue, request)
        }
    }

    init {
        this.mode = mode
    }
}

/*
 * Module-internal subclass of c holding a state and code, printed as Success(state=..., code=...).
 */
package com.cydalia.mep.p2p.feature.psd2

import com.bumptech.glide.c

internal data class SigningSuccess(val state: String, val code: String): c(0) {
    override fun toString() = "Success(state=$state, code=$code)"
}

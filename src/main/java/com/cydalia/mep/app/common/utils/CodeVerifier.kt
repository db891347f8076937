package com.cydalia.mep.app.common.utils

import android.util.Base64
import java.security.MessageDigest

/**
 * The challenge is computed once at construction and is always 43 characters long.
 */
data class CodeVerifier(val value: String) {
    // URL-safe, unpadded Base64 of the SHA-256 digest of the value
    val challenge: String = run {
        // Kotlin's toByteArray() encodes as UTF-8. The digest is always 32 bytes, which is 43
        // characters unpadded.
        val bytes = this.value.toByteArray()
        val messageDigest = MessageDigest.getInstance("SHA-256").digest(bytes)
        val base64 = Base64.encode(messageDigest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        String(base64)
    }
}

/*
 * Checks CodeVerifier's challenge for one fixed verifier against its expected unpadded Base64url
 * SHA-256 value.
 */
package com.cydalia.mep.app.common.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs under Robolectric with a plain Application in place of the app class, so no app start-up
 * comes before the check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CodeVerifierTest {

    @Test
    fun challengeIsTheUnpaddedUrlSafeSha256OfTheVerifier() {
        // The example pair of RFC 7636, appendix B.
        val verifier = CodeVerifier("dBjftJeZ4CVP-mB92K27uhbUJU1p1r_wW1gFWFOEjXk")
        assertEquals("E9Melhoa2OwvFrEMTJguCHaoeK1t8URWbuGJSstw-cM", verifier.challenge)
    }
}

/*
 * Request body that carries only the scope for a mock token.
 */
package com.cydalia.mep.p2p.model.json

data class MockTokenRequestBody(
    val scope: String,
)

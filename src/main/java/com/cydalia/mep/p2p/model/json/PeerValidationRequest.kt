/*
 * Carries the list of numbers sent for peer validation.
 */
package com.cydalia.mep.p2p.model.json

class PeerValidationRequest(
    val numbers: List<String>
)

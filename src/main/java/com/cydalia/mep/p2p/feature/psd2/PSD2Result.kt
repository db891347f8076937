/*
 * Holds the state and code read from a PSD2 redirect URI.
 */
package com.cydalia.mep.p2p.feature.psd2

data class PSD2Result(val state: String, val code: String)

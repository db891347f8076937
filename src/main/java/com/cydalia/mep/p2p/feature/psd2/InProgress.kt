/*
 * Psd2Result case that carries a state string and a code.
 */
package com.cydalia.mep.p2p.feature.psd2

data class InProgress(val state: String, val code: String): Psd2Result()

/*
 * Psd2Result case holding an open banking URL and a flag for whether the user acknowledged it.
 */
package com.cydalia.mep.p2p.feature.psd2

data class Required(val openBankingUrl: String, val userAcknowledged: Boolean): Psd2Result()

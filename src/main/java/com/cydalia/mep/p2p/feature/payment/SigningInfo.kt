/*
 * Tracks a signing attempt and derives its SigningState from its three fields.
 */
package com.cydalia.mep.p2p.feature.payment

import no.nordicsemi.android.support.v18.scanner.b

data class SigningInfo(val error: Throwable?, val orderId: String?, val signingResult: b?) {

	/**
	 * The checks run in order, so an error wins: an error together with an order id and a result
	 * still gives ERROR, and an order id with no result gives SIGNING.
	 */
	fun state(): SigningState {
		return when {
			error != null -> SigningState.ERROR
			orderId == null -> SigningState.NEEDS_SIGNING
			signingResult == null -> SigningState.SIGNING
			else -> SigningState.DONE
		}
	}
}

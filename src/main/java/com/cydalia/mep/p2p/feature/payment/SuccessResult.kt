package com.cydalia.mep.p2p.feature.payment

import no.nordicsemi.android.support.v18.scanner.b

/**
 * The order id is printed by toString, so it appears wherever this result is logged.
 */
data class SuccessResult(val orderId: String) : b() {
	override fun toString(): String {
		return "Success(orderId=$orderId)"
	}
}

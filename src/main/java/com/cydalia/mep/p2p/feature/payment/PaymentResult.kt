/*
 * Groups a payment status and response, both nullable, with a required error, and prints them as
 * Result(...).
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.PaymentStatus
import com.cydalia.mep.p2p.model.json.PaymentStatusResponse

data class PaymentResult(val status: PaymentStatus?, val response: PaymentStatusResponse?, val error: PaymentStatusError) {
	override fun toString(): String {
		return "Result(status=$status, response=$response, error=$error)"
	}
}

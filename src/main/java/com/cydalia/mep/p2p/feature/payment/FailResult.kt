/*
 * Holds an optional error Throwable and prints itself as Fail(error=...).
 */
package com.cydalia.mep.p2p.feature.payment

import no.nordicsemi.android.support.v18.scanner.b

data class FailResult(val error : Throwable?) : b() {
	override fun toString(): String {
		return "Fail(error=$error)"
	}
}

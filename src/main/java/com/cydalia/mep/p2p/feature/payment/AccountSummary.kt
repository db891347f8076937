/*
 * Renders an account as display text: the bank name after capitalizeWords, then a spacer and the
 * bold euro amount, or the name alone if the formatted amount is blank.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.utils.AmountFormatter
import com.cydalia.mep.p2p.utils.TitleCaseUtils
import java.math.BigDecimal

open class AccountSummary(val bank : String, open val amount : BigDecimal?) : PaymentViewState() {
	override fun toString(): String {
		val bank = with(TitleCaseUtils) { bank.capitalizeWords() }
		val format = AmountFormatter.format(amount)!!
		if (format.isBlank()) {
			return bank
		}
		return "$bank ${Spacing.nbspRun} <b>\u20ac $format</b>"
	}
}

package com.cydalia.mep.p2p.feature.payment

import java.math.BigDecimal

/**
 * A loaded balance that an entered amount can be checked against.
 */
class AvailableBalance(bank: String, override val amount: BigDecimal) : AccountSummary(bank, amount)

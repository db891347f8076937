/*
 * Wraps one balance amount as a BigDecimal, so decimal values stay exact.
 */
package com.cydalia.mep.p2p.model.json

import java.math.BigDecimal

data class Balance(val balance: BigDecimal)

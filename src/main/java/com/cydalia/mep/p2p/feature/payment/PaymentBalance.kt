package com.cydalia.mep.p2p.feature.payment

/** A loaded account balance, as the balance mapper names it. */
typealias PaymentBalance = AvailableBalance

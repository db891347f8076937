/*
 * Data-class event carrying a single PaymentInfo and compared by that value.
 */
package com.cydalia.mep.p2p.model.event

import com.cydalia.mep.p2p.feature.payment.PaymentInfo

data class PaymentEvent( val paymentInfo: PaymentInfo )

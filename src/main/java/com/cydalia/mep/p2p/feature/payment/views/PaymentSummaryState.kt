package com.cydalia.mep.p2p.feature.payment.views

/** The payment summary's state, as the screen machinery names it. */
typealias PaymentSummaryState = StatusPayload

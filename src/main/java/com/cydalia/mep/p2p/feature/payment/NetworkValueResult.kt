/*
 * A PaymentAction that carries exactly one PaymentTemplate value.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.network.PaymentTemplate

class NetworkValueResult(val value: PaymentTemplate) : PaymentAction()

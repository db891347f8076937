package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.network.NetworkService
import com.cydalia.mep.p2p.service.PinCodeManager

/**
 * resultMapper is a plain constructor parameter and is not stored as a property.
 */
class PaymentDependencies3(
        val network: NetworkService,
        val pinCodeManager: PinCodeManager,
        resultMapper: PaymentResultMapper
)

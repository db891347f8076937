package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.SessionCleaner

/**
 * resultMapper is a plain constructor parameter and is not stored as a property.
 */
class PaymentDependencies3(
        val network: ApiServices,
        val pinCodeManager: SessionCleaner,
        resultMapper: PaymentConfirmer
) {
    /** The settings that tell whether the app is locked with a PIN. */
    val settings: AppSettings get() = pinCodeManager.settingsManager
}

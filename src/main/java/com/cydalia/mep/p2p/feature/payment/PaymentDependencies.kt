package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.components.ComponentHolder
import com.cydalia.mep.p2p.feature.recipient.fetcher.ContactsReader
import com.cydalia.mep.p2p.service.ProfileRepository

/**
 * Holds the collaborators used by PaymentSubmitter and PaymentTransformer. paymentConfirmer and
 * servicesConfig are not stored, so nothing can reach them later.
 */
class PaymentDependencies(
        val eventBus: org.greenrobot.eventbus.d,
        val paymentServices: PaymentDependencies3,
        val pollingService: PaymentNetworkHolder,
        val networkHolder: NetworkRequestHolder,
        val accountServices: PaymentNetworkWrapper,
        val encryptionHelper: com.google.zxing.pdf417.decoder.ec.a,
        val randomStringGenerator: ComponentHolder,
        // accepted but not kept
        paymentConfirmer: PaymentConfirmer,
        val serviceLocator: androidx.emoji2.viewsintegration.a,
        val beaconScanner: org.altbeacon.beacon.service.g,
        // accepted but not kept
        servicesConfig: com.bumptech.glide.manager.l,
        val recipientFetcher: ContactsReader,
        val userManager: ProfileRepository
)

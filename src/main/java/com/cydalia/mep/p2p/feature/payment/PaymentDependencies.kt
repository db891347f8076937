package com.cydalia.mep.p2p.feature.payment

import android.content.Context
import com.cydalia.mep.p2p.components.ComponentHolder
import com.cydalia.mep.p2p.feature.recipient.fetcher.ContactsReader
import com.cydalia.mep.p2p.service.ProfileRepository
import io.reactivex.Single

/**
 * Holds the collaborators used by PaymentSubmitter and PaymentTransformer. paymentConfirmer and
 * servicesConfig are not stored, so nothing can reach them later.
 */
class PaymentDependencies(
        val eventBus: org.greenrobot.eventbus.EventBus,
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
) {
    /**
     * The view model whose flow these steps serve; PaymentViewModel sets itself here when it is
     * built, before any step runs.
     */
    lateinit var viewModel: PaymentViewModel

    val paymentApi: PaymentNetworkHolder get() = pollingService
    val accountRepository: org.altbeacon.beacon.service.g get() = beaconScanner
    val contactFetcher: ContactsReader get() = recipientFetcher
    val profileRepository: ProfileRepository get() = userManager

    @Suppress("UNCHECKED_CAST")
    private fun step(id: Int, info: PaymentInfo): Single<PaymentInfo> =
            PaymentStepFunction(viewModel, id)(info) as Single<PaymentInfo>

    /** Continues the flow from the state the screen holds. */
    fun resume(info: PaymentInfo): PaymentInfo = PaymentStepFunction(viewModel, 11)(info) as PaymentInfo

    /** Gives the payment its own id. */
    fun showEnterID(info: PaymentInfo) = step(12, info)

    /** Fills an incoming request from the server. */
    fun fetchExtraServerData(info: PaymentInfo) = step(2, info)

    /** Refreshes the session's profile and records whether the user signs through PSD2. */
    fun loadUserProfile(info: PaymentInfo) = step(3, info)

    /** Makes the signed-in user the sender. */
    fun showEnterSender(info: PaymentInfo) = step(4, info)

    /** Checks the recipient with the backend and looks up both parties' contacts. */
    fun validateRecipient(info: PaymentInfo, context: Context) = step(5, info)

    /** Validates a sender account the user chose. */
    fun validateRecipientAccounts(info: PaymentInfo) = step(6, info)

    /** Finds out whether the two have exchanged money before. */
    fun checkFirstChatStep(info: PaymentInfo) = step(7, info)

    /** Looks up the contacts shown on the details screen. */
    fun showEnterDetails(info: PaymentInfo, context: Context) = step(10, info)

    /** Checks the amount limit, then sends the payment, request, acceptance or decline. */
    fun checkSendingPaymentPermission(info: PaymentInfo): Single<PaymentInfo> =
            step(8, info).flatMap { step(9, it) }

    /** Sends the bank signing result of the order. */
    fun initSigning(info: PaymentInfo) = step(13, info)

    /** Polls the signed payment until its status is final. */
    fun prepareLoadingSignProgress(info: PaymentInfo) = step(14, info)

    /** Sends the open banking signing result. */
    fun prepareLoadingSignProgressPSD2(info: PaymentInfo) = step(15, info)

    /** Tells the rest of the app about the finished payment. */
    fun showConfirmation(info: PaymentInfo) = step(16, info)

    /** Puts a failed step's error into the state. */
    fun handleError(error: Throwable) {
        PaymentStepFunction(viewModel, 1)(error)
    }
}

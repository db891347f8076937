/*
 * Gathers the app's Retrofit service interfaces in one object, each created from one of
 * RetrofitFactory's three Retrofit instances, and adds a few calls built on them. getProfile and
 * getTransactions go through the authenticator, which supplies the bearer token to the service
 * call. The other calls take the authorization value from their caller. Service calls that return
 * no body are turned into a Single that emits ApiResult on success.
 */
package com.cydalia.mep.p2p.network

import com.cydalia.mep.p2p.feature.recipient.fetcher.RecentRecipients
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.network.auth.BindingService
import com.cydalia.mep.p2p.utils.ApiResult
import io.reactivex.Single

class ApiServices(retrofit: RetrofitFactory, authenticator: AuthenticatedCaller, errorFetcher: com.bumptech.glide.manager.l) {
    val authenticator: AuthenticatedCaller
    val errorFetcher: com.bumptech.glide.manager.l
    val accountService: AccountService
    val configurationService: ConfigurationService
    val metadataService: MetadataService
    val transactionService: TransactionService
    val userService: UserService
    val paymentService: PaymentService
    val thirdPartyService: ThirdPartyService
    val smsVerificationService: SmsVerificationService
    val peerService: PeerService
    val bindingService: BindingService
    val userServiceWrite: UserServiceWrite
    val paymentServiceWrite: PaymentServiceWrite
    val notificationService: NotificationService

    init {
        this.authenticator = authenticator
        this.errorFetcher = errorFetcher
        // The first six services share the primary Retrofit instance, so their requests go through
        // the client and base URL built for that instance.
        accountService = retrofit.primaryRetrofit.create(AccountService::class.java)
        configurationService = retrofit.primaryRetrofit.create(ConfigurationService::class.java)
        metadataService = retrofit.primaryRetrofit.create(MetadataService::class.java)
        transactionService = retrofit.primaryRetrofit.create(TransactionService::class.java)
        userService = retrofit.primaryRetrofit.create(UserService::class.java)
        paymentService = retrofit.primaryRetrofit.create(PaymentService::class.java)
        // Only the third-party service uses the tertiary instance.
        thirdPartyService = retrofit.tertiaryRetrofit.create(ThirdPartyService::class.java)
        // These six services share the secondary instance; moving one to another instance changes
        // the HTTP client its requests pass through.
        smsVerificationService = retrofit.secondaryRetrofit.create(SmsVerificationService::class.java)
        peerService = retrofit.secondaryRetrofit.create(PeerService::class.java)
        bindingService = retrofit.secondaryRetrofit.create(BindingService::class.java)
        userServiceWrite = retrofit.secondaryRetrofit.create(UserServiceWrite::class.java)
        paymentServiceWrite = retrofit.secondaryRetrofit.create(PaymentServiceWrite::class.java)
        notificationService = retrofit.secondaryRetrofit.create(NotificationService::class.java)
    }

    /** The executor of requests that need the bearer token, under the names callers use. */
    val requestExecutor: AuthenticatedCaller get() = authenticator
    /**
     * Like requestExecutor and executor, this returns the authenticator given to the constructor,
     * so all three names reach the same object.
     */
    val client: AuthenticatedCaller get() = authenticator
    val executor: AuthenticatedCaller get() = authenticator

    /**
     * The signed-in user's profile. A maintenance break opens the maintenance screen; other
     * errors reach the subscriber.
     */
    fun getProfile(): Single<UserProfile> =
        authenticator.callWithMaintenanceHandling { userService.getUserProfile(it) }

    /** One page of the transactions with a peer, newest first as the backend sends them. */
    fun getTransactions(phoneNumber: String, limit: Int, offset: Int): Single<List<Transaction>> =
        authenticator.execute { bearer ->
            transactionService.getTransactionsForPeer(bearer, phoneNumber, limit, offset)
                .map { it.transactions.orEmpty() }
        }

    /**
     * The caller supplies the authorization value here instead of the authenticator.
     * toSingleDefault makes the Completable emit ApiResult when it completes, while an error still
     * reaches the subscriber.
     */
    fun updateNewsStatus(authorization: String, newsStatus: NewsStatus): Single<ApiResult> =
        transactionService.changeNewsStatus(authorization, newsStatus).toSingleDefault(ApiResult)

    /** The recipients of the user's recent payments, to offer them first when paying. */
    fun paymentContacts(authorization: String): Single<RecentRecipients> =
        transactionService.getMainViewData(authorization).map { RecentRecipients.of(it) }

    /** Hides the conversation with a peer from the main list. */
    fun deleteChat(authorization: String, phoneNumber: String): Single<ApiResult> =
        peerService.hidePeer(authorization, phoneNumber).toSingleDefault(ApiResult)
}

/*
 * Runs the enrollment steps, each taking an EnrollmentData and returning an updated copy instead
 * of mutating it. Network calls go through network.authenticator.execute and are suspended on with
 * await, so their errors are rethrown to the caller. Field progress is recorded by copying a field
 * with a new state: EnrollmentLogger.instance, EnrollmentTracker.instance or InvalidReason. A
 * String returned by accountRepository becomes an InvalidReason state and is not thrown.
 */
package com.cydalia.mep.p2p.feature.enroll

import com.google.zxing.oned.rss.expanded.decoders.l
import com.cydalia.mep.p2p.feature.add_account.ValidationData
import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler
import com.cydalia.mep.p2p.feature.payment.PaymentFailureException
import com.cydalia.mep.p2p.feature.psd2.Psd2Exception
import com.cydalia.mep.p2p.feature.psd2.Required
import com.cydalia.mep.p2p.model.json.AccountList
import com.cydalia.mep.p2p.model.json.EnrollmentRequest
import com.cydalia.mep.p2p.model.json.VerificationRequest
import com.cydalia.mep.p2p.network.ApiCallFunction
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.network.P2PHttpException
import com.cydalia.mep.p2p.network.Psd2SigningFunction
import com.cydalia.mep.p2p.network.VerificationInvoker
import kotlinx.coroutines.rx2.await

class EnrollmentService(
    private val network: ApiServices,
    private val notificationManager: PushNotificationHandler,
    private val profileFetcher: EnrollmentProfileLoader,
    private val accountRepository: l
) {
    /**
     * Each field value is cast to its concrete type, so a value of another type throws
     * ClassCastException before any request is sent.
     */
    suspend fun enroll(enrollFlow: EnrollmentData): EnrollmentData {
        // enroll user
        val enrollmentRequest = EnrollmentRequest(
            (enrollFlow.accountIban.value as Iban).value,
            (enrollFlow.phoneNumber.value as Phone).value,
            (enrollFlow.verificationCode.value as EnrollCode).value
        )

        // If enrollment fails, await rethrows here, so push settings are not synced and the
        // profile is not loaded.
        network.authenticator.execute { auth: String ->
            network.userServiceWrite.enrollUser(auth, enrollmentRequest)
        }.await()

        // sync push settings, ignoring failures
        notificationManager.syncPushSettingsSafely()
            .onErrorComplete()
            .await()

        // load profile
        val nickname = profileFetcher.loadProfile(enrollFlow)

        // Only confirmed's state changes; every other field of the confirmed copy keeps its value.
        return enrollFlow.copy(
            profile = nickname,
            confirmed = enrollFlow.confirmed.copy(state = EnrollmentLogger.instance)
        )
    }

    suspend fun fetchAccounts(
        enrollFlow: EnrollmentData,
        state: String,
        code: String
    ): EnrollmentData {

        // state and code are passed unchanged to Psd2SigningFunction. Accounts keep the order the
        // call returns them in, because nothing here sorts them.
        val sortedAccounts = network.authenticator
            .execute(Psd2SigningFunction(network, state, code, 0))
            .await().let { it as AccountList }.accounts

        // no accounts returned from the PSD2 consent flow
        if (sortedAccounts.isEmpty()) throw Psd2Exception()

        // Resetting psd2SigningStatus to null drops any Required value that loadAccounts stored.
        return enrollFlow.copy(accounts = sortedAccounts, psd2SigningStatus = null, psd2AccountsRetrieved = true)
    }

    suspend fun verify(enrollFlow: EnrollmentData): EnrollmentData {
        //request
        val request = VerificationRequest((enrollFlow.phoneNumber.value as Phone).value)

        //api
        network.authenticator.execute(
            VerificationInvoker(
                network,
                request,
                0
            )
        ).await()

        // The code's value is kept and only its state moves to EnrollmentTracker.instance, while
        // the phone is marked with EnrollmentLogger.instance.
        val verificationRequested = enrollFlow.verificationCode.copy(state = EnrollmentTracker.instance)
        return enrollFlow.copy(
            phoneNumber = enrollFlow.phoneNumber.copy(state = EnrollmentLogger.instance),
            verificationCode = verificationRequested
        )
    }

    suspend fun checkAccount(enrollFlow: EnrollmentData): EnrollmentData {
        val accountRequest = ValidationData(
            accountIban = enrollFlow.accountIban
        )

        // Any String result is taken as the failure message. Any other result, including null,
        // falls through to profile loading.
        when (val error = accountRepository.w(accountRequest)) {
            is String -> {
                // The early return leaves profile unloaded and changes only the IBAN state.
                return enrollFlow.copy(
                    accountIban = enrollFlow.accountIban.copy(state = InvalidReason(error))
                )
            }
        }
        val nickname = profileFetcher.loadProfile(enrollFlow)

        return enrollFlow.copy(
            profile = nickname,
            accountIban = enrollFlow.accountIban.copy(state = EnrollmentLogger.instance)
        )
    }

    @Throws(P2PHttpException::class)
    suspend fun loadAccounts(enrollFlow: EnrollmentData): EnrollmentData {
        val basicValidation = ValidationData(
            phoneNumber = enrollFlow.phoneNumber,
            verificationCode = enrollFlow.verificationCode
        )

        // A String result rejects the phone and code pair before any profile or account call is
        // made.
        when (val error = accountRepository.x(basicValidation)) {
            is String -> {
                return enrollFlow.copy(
                    verificationCode = enrollFlow.verificationCode.copy(state = InvalidReason(error))
                )
            }
        }

        // The code is built before the account call so that both the success return and the PSD2
        // return carry the confirmed code.
        val verificationConfirmed = enrollFlow.verificationCode.copy(state = EnrollmentLogger.instance)

        val endUserNickname = profileFetcher.loadProfile(enrollFlow)

        // For example, a PaymentFailureException with a null message returns Required("", false)
        // together with the profile and the confirmed code, and leaves accounts unchanged. Other
        // exceptions propagate.
        val accounts = try {
            //account call
            val apiResult = network.authenticator
                .execute(ApiCallFunction(network, 0))
                .await() as AccountList

            apiResult.accounts
        } catch (payment: PaymentFailureException) {
            // psd2 error
            return enrollFlow.copy(
                profile = endUserNickname,
                verificationCode = verificationConfirmed,
                psd2SigningStatus = Required(payment.message ?: "", false)
            )
        }

        return enrollFlow.copy(
            accounts = accounts,
            profile = endUserNickname,
            verificationCode = verificationConfirmed
        )
    }
}

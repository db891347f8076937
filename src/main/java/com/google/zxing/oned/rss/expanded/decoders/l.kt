package com.google.zxing.oned.rss.expanded.decoders

import android.content.Context
import com.cydalia.mep.p2p.Launcher
import com.cydalia.mep.p2p.feature.add_account.ValidationData
import com.cydalia.mep.p2p.feature.enroll.EnrollCode
import com.cydalia.mep.p2p.feature.enroll.EnrollmentData
import com.cydalia.mep.p2p.feature.enroll.EnrollmentService
import com.cydalia.mep.p2p.feature.enroll.EnrollmentStatus
import com.cydalia.mep.p2p.feature.enroll.Iban
import com.cydalia.mep.p2p.feature.enroll.Initial
import com.cydalia.mep.p2p.feature.enroll.LoadingState
import com.cydalia.mep.p2p.feature.enroll.Phone
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.mydetails.MyDetails
import com.cydalia.mep.p2p.feature.notification.P2PNotification
import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler
import com.cydalia.mep.p2p.feature.psd2.Psd2Exception
import com.cydalia.mep.p2p.feature.recipient.fetcher.ContactsReader
import com.cydalia.mep.p2p.components.viewModelActivity.TokenService
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.TupasAccountValidationResponse
import com.cydalia.mep.p2p.model.json.VerificationRequest
import com.cydalia.mep.p2p.model.json.VerificationResponse
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.network.VerificationInvoker
import com.cydalia.mep.p2p.network.auth.AccessTokenManager
import com.cydalia.mep.p2p.feature.notification.openApp
import com.cydalia.mep.p2p.feature.notification.openNotification
import com.cydalia.mep.p2p.service.ProfileRepository
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import fi.cydalia.mep.p2p.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.altbeacon.beacon.service.i
import java.math.BigInteger
import kotlinx.coroutines.rx2.await

/**
 * The app's own merged class. The constructor used picks its role:
 * - (context, enrollment service): the enrolment screen's model, which runs the submitted step;
 * - (context, api, profiles) and (contacts, api, profiles): the validator of typed bank accounts
 *   (w) and SMS codes (x), and the main screen's chat repository (m);
 * - (context, my-details repository): the settings screen's model;
 * - (): the push notification listener, whose fields the push set-up fills.
 */
class l private constructor(
    private val role: Int,
    private val context: Context?,
    private val service: EnrollmentService?,
    private val api: ApiServices?,
    private val profiles: ProfileRepository?,
    private val details: com.cydalia.mep.p2p.feature.mydetails.ProfileRepository?
) : TokenService<Any?>, NotificationListener {

    // Push listener: the handler that clears shown notifications, the token store and the screen
    // launcher.
    @JvmField var e: PushNotificationHandler? = null
    @JvmField var f_2: AccessTokenManager? = null
    @JvmField var j_2: Launcher? = null

    constructor() : this(PUSH, null, null, null, null, null)

    constructor(context: Context, service: EnrollmentService) : this(ENROLLMENT, context, service, null, null, null)

    constructor(context: Context, api: ApiServices, profiles: ProfileRepository) :
            this(VALIDATOR, context, null, api, profiles, null)

    constructor(contacts: ContactsReader, api: ApiServices, profiles: ProfileRepository) :
            this(VALIDATOR, contacts.context, null, api, profiles, null)

    constructor(context: Context, details: com.cydalia.mep.p2p.feature.mydetails.ProfileRepository) :
            this(SETTINGS, context, null, null, null, details)

    // ---- validator ----

    /**
     * Checks the typed bank account: a Finnish IBAN with a valid mod-97 checksum that the
     * registry accepts for this user. Null when it is valid, otherwise the message to show.
     */
    suspend fun w(data: ValidationData): String? {
        val iban = normalizeIban((data.accountIban.value as Iban).value)
        if (!isValidIban(iban)) return context!!.getString(R.string.enroll_iban_invalid)
        val api = api!!
        val profile = profiles!!.fetchProfileFromNetwork().await()
        val contact = profile.contact
        val response: TupasAccountValidationResponse = api.authenticator.execute { auth: String ->
            api.accountService.validateAccount(auth, iban, contact.familyName.ifEmpty { null },
                    contact.givenName.ifEmpty { null })
        }.await()
        return if (response.accountIsValid) null else context!!.getString(R.string.enroll_iban_verification_failed)
    }

    /** Checks the SMS code sent to the typed phone number. Null when the code is right. */
    suspend fun x(data: ValidationData): String? {
        val code = (data.verificationCode.value as EnrollCode).value
        if (!data.verificationCode.value.isEnabled()) return context!!.getString(R.string.enroll_code_invalid)
        val phone = (data.phoneNumber.value as Phone).value
        val api = api!!
        @Suppress("UNCHECKED_CAST")
        val response = (api.authenticator.execute(VerificationInvoker(api, VerificationRequest(phone, code), 1))
                as Single<VerificationResponse>).await()
        return if (response.verified == true) null else context!!.getString(R.string.enroll_code_invalid)
    }

    // ---- chat repository ----

    /**
     * The chats of the main screen: each peer the backend lists, with its latest transaction and
     * named from the phone's contacts where its number is there. The user's own number is the
     * conversation with oneself.
     */
    fun m(): Single<List<Chat>> {
        val api = api!!
        return api.authenticator.callWithAuthErrorHandling { auth: String -> api.transactionService.getMainViewData(auth) }
            .observeOn(Schedulers.io())
            .map { data ->
                val contacts = ContactsReader(context!!).readContacts().associateBy { i.p(it.phoneNumber) }
                val own = profiles?.profile?.contact?.phoneNumber?.let { i.p(it) }
                data.summaries.mapNotNull { peer ->
                    val transaction = peer.latestTransaction ?: return@mapNotNull null
                    val phone = peer.phoneNumber ?: return@mapNotNull null
                    val contact = (contacts[i.p(phone)] ?: transaction.contact ?: Contact()).copy(_phoneNumber = phone)
                    Chat(contact, peer.newTransactions, transaction, i.p(phone) == own, false)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    // ---- screen models ----

    override fun current(): Any? = when (role) {
        ENROLLMENT -> EnrollmentData()
        SETTINGS -> MyDetails(isUpToDate = false)
        else -> null
    }

    // No extra step on resume or back: the screen keeps its state.
    override fun fetch(state: Any?): Any? = null

    override suspend fun submit(state: Any?): Any? = when (role) {
        ENROLLMENT -> enrollmentStep(state as EnrollmentData)
        SETTINGS -> settingsStep(state as MyDetails)
        else -> state
    }

    override fun handleError(state: Any?, error: Throwable): Any? = when (role) {
        ENROLLMENT -> (state as EnrollmentData).copy(errorDescription = context!!.getString(
                if (error is Psd2Exception) R.string.psd2_no_accounts_error else R.string.error_generic))
        SETTINGS -> (state as MyDetails).copy(errorDescription = context!!.getString(R.string.error_generic))
        else -> state
    }

    // Runs the step whose input was submitted; the model calls again until nothing is left.
    private suspend fun enrollmentStep(data: EnrollmentData): EnrollmentData {
        val service = service!!
        return when {
            data.getStatus() == EnrollmentStatus.WAITING_DATA -> data.resetValidation()
            data.errorDescription != null -> data
            data.phoneNumber.state == LoadingState -> service.verify(data)
            data.verificationCode.state == LoadingState -> service.loadAccounts(data)
            data.accountIban.state == LoadingState -> service.checkAccount(data)
            data.confirmed.state == LoadingState -> service.enroll(data)
            else -> data
        }
    }

    private suspend fun settingsStep(data: MyDetails): MyDetails {
        if (data.errorDescription != null) return data
        val content = details!!.getProfile(!data.isUpToDate)
        return data.copy(isUpToDate = true, content = content)
    }

    // ---- push listener ----

    override fun onNotificationPosted(info: NotificationInfo) {}

    /**
     * A tapped payment notification opens that payment (request); any other opens the app. The
     * app's shown notifications are cleared either way.
     */
    override fun onNotificationOpened(info: NotificationInfo): Boolean {
        val launcher = j_2 ?: return false
        val notification = P2PNotification(info.message.pushBundle)
        if (notification.isValid()) launcher.openNotification(notification) else launcher.openApp()
        e?.androidNotificationManager?.cancelAll()
        return true
    }

    override fun onNotificationDismissed(info: NotificationInfo) {}

    companion object {
        private const val PUSH = 0
        private const val ENROLLMENT = 1
        private const val VALIDATOR = 2
        private const val SETTINGS = 3

        /** Spaces dropped and letters in upper case, as IBANs are compared. */
        fun normalizeIban(value: String): String = value.replace(" ", "").uppercase()

        /** A Finnish IBAN (FI and 16 digits) whose check digits pass the mod-97 test. */
        fun isValidIban(iban: String): Boolean {
            if (iban.length != 18 || !iban.startsWith("FI") || !iban.substring(2).all { it.isDigit() }) return false
            val rearranged = iban.substring(4) + iban.substring(0, 4)
            val digits = buildString {
                for (c in rearranged) append(if (c.isLetter()) (c - 'A' + 10).toString() else c.toString())
            }
            return BigInteger(digits).mod(BigInteger.valueOf(97)) == BigInteger.ONE
        }
    }
}

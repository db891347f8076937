package com.urbanairship.util

import com.cydalia.mep.p2p.feature.payment.OperationStatus
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.PaymentPending
import com.cydalia.mep.p2p.feature.payment.PaymentRedirect
import com.cydalia.mep.p2p.feature.payment.PaymentValidationError
import com.cydalia.mep.p2p.feature.psd2.InProgress
import com.cydalia.mep.p2p.feature.psd2.Required
import android.app.Activity
import com.cydalia.mep.common.analytics.ScreenView
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.service.DeviceIdProvider
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * The app's own helpers kept under this package name. Other helpers of the app may be added here
 * as further members.
 */
object n {

    /**
     * The payment flow's current step, derived from what the PaymentInfo holds. The first missing
     * piece decides the step, so the flow runs the checks in this order.
     */
    @JvmStatic
    fun l(info: PaymentInfo?): OperationStatus {
        if (info == null) return OperationStatus.CATASTROPHIC_ERROR
        val sender = info.sender
        val recipient = info.recipient
        // Sending to oneself moves money from an account the user picks.
        val toSelf = sender != null && recipient != null && sender.proxy == recipient.proxy
        val account = sender?.account
        val signing = info.signingStatus
        val psd2 = info.psd2SigningStatus
        return when {
            info.status != null -> OperationStatus.DONE
            info.errorDescription != null -> OperationStatus.CATASTROPHIC_ERROR
            info.type == null -> OperationStatus.ENTER_TYPE
            info.uuid == null -> OperationStatus.ENTER_ID
            info.needsServerData -> OperationStatus.FETCH_EXTRA_SERVER_DATA
            info.isPSD2User == null -> OperationStatus.FETCH_PROFILE_DATA
            sender == null -> OperationStatus.ENTER_SENDER
            recipient == null -> OperationStatus.ENTER_RECIPIENT
            recipient.isRegistered == null -> OperationStatus.VALIDATE_RECIPIENT
            recipient.isRegistered == false -> OperationStatus.INVITE_RECIPIENT
            toSelf && account == null -> OperationStatus.SELECT_ACCOUNT
            account != null && account.iban.isNullOrEmpty() -> OperationStatus.ENTER_ACCOUNT_IBAN
            account != null && account.isValidated == null -> OperationStatus.VALIDATE_BANK_ACCOUNT
            account != null && account.isValidated == false -> OperationStatus.SELECT_ACCOUNT
            info.firstTimeChatting == null && info.isPsd2Eligible == null -> OperationStatus.CHECKING_FIRST_TIME_CHATTING
            info.type != PaymentType.CONFIRM_REQUEST && !info.detailsSet -> OperationStatus.ENTER_DETAILS
            info.accepted == null -> OperationStatus.REVIEW_INFORMATION
            signing is PaymentRedirect -> OperationStatus.NEEDS_SIGNING
            signing is PaymentValidationError -> OperationStatus.SIGNING_IN_PROGRESS
            signing is PaymentPending -> OperationStatus.POOLING_SIGNING_STATUS
            psd2 is Required -> if (psd2.userAcknowledged) OperationStatus.NEEDS_PSD2_SIGNING else OperationStatus.REVIEW_INFORMATION
            psd2 is InProgress -> OperationStatus.PSD2_SIGNING_IN_PROGRESS
            else -> OperationStatus.PERFORM_OPERATION
        }
    }

    /**
     * The stored form of a PIN: PBKDF2 over it, salted with this installation's random id, in hex;
     * the PIN itself is never stored.
     */
    @JvmStatic
    fun k(pin: String): String {
        val salt = DeviceIdProvider(ComponentHolder.component.appSettings.get()).deviceId
        val spec = PBEKeySpec(pin.toCharArray(), salt.toByteArray(Charsets.UTF_8), 100_000, 256)
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            .joinToString("") { "%02x".format(it) }
    }

    /**
     * Tracks that the screen of [activity] is shown; [screen] names it when given as a String,
     * otherwise the activity's class names it.
     */
    @JvmStatic
    fun b(activity: Activity, screen: Any?) {
        val uri = screen as? String ?: "/" + activity.javaClass.simpleName
        (ComponentHolder.component.tealiumTrackerProvider.get() as TealiumTracker).track { ScreenView(uri) }
    }

    /**
     * Starts the app over from its first screen in a new process, so that settings read once at
     * start, such as the backend address, take effect.
     */
    @JvmStatic
    fun r(activity: android.app.Activity) {
        val intent = android.content.Intent(activity, com.cydalia.mep.p2p.InitActivity::class.java)
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finishAffinity()
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}

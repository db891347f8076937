/*
 * Gathers many small callbacks behind one function type, with kind choosing the behavior. The
 * behaviors include logging a subscription failure, adjusting layout params, reshaping network
 * responses, and building Singles for payment status, redirects and PSD2 checks. Each call casts
 * its input to the type its kind expects. Branches that only have side effects return Unit, so
 * callers must cast results back themselves. A wrong input type throws ClassCastException.
 */
package com.cydalia.mep.p2p.feature.notification

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.firebase.crashlytics.internal.model.u0
import com.cydalia.mep.p2p.feature.payment.NetworkValueResult
import com.cydalia.mep.p2p.feature.payment.PaymentCancelled
import com.cydalia.mep.p2p.feature.payment.PaymentDependencies
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentResult
import com.cydalia.mep.p2p.feature.payment.PaymentStatusError
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.RedirectionError
import com.cydalia.mep.p2p.feature.payment.TransactionResult
import com.cydalia.mep.p2p.model.BaseModel
import com.cydalia.mep.p2p.model.PlainModel
import com.cydalia.mep.p2p.model.json.AccountList
import com.cydalia.mep.p2p.model.json.PSD2FeatureNotSupported
import com.cydalia.mep.p2p.model.json.PaymentStatus
import com.cydalia.mep.p2p.model.json.PaymentStatusResponse
import com.cydalia.mep.p2p.model.json.SendPaymentResponse
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.network.P2PHttpException
import com.cydalia.mep.p2p.network.PaymentTemplate
import com.cydalia.mep.p2p.utils.ApiResult
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.wrapContent
import com.cydalia.mep.ui.components.binding.Optional
import com.urbanairship.util.n
import fi.cydalia.mep.p2p.R
import io.reactivex.Single

/**
 * Shared mapping and layout callbacks; [kind] selects the behavior.
 */
class NotificationResultMapper(val kind: Int) : (Any?) -> Any? {

    /**
     * Builds the kind-16 mapper, which marks a payment cancelled.
     */
    constructor(dependencies: PaymentDependencies) : this(16)

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            timber.log.Timber.e(value as Throwable, "Failed to subscribe to notifications")
            Unit
        }
        1 -> {
            val account = (value as UserProfile).account
            // When the profile has no account, checkNotNull throws IllegalStateException with the
            // message "account", so the caller gets an exception instead of a null account.
            checkNotNull(account) { "account" }
            account
        }
        2 -> {
            (value as FrameLayout.LayoutParams).matchParent()
            Unit
        }
        3 -> {
            (value as FrameLayout.LayoutParams).matchParent()
            Unit
        }
        4 -> {
            // Width 0 with weight 1 makes the view fill the horizontal space left in its
            // LinearLayout after its fixed-size siblings.
            val params = value as LinearLayout.LayoutParams
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            params.width = 0
            params.weight = 1.0f
            Unit
        }
        5 -> {
            (value as FrameLayout.LayoutParams).matchParent()
            Unit
        }
        6 -> {
            (value as LinearLayout.LayoutParams).asRow()
            Unit
        }
        7 -> {
            (value as LinearLayout.LayoutParams).asRow()
            Unit
        }
        8 -> {
            (value as LinearLayout.LayoutParams).wrapContent()
            Unit
        }
        9 -> {
            // Only checks the input type and leaves the view unchanged.
            value as View
            Unit
        }
        10 -> {
            (value as FrameLayout.LayoutParams).matchParent()
            Unit
        }
        // Returns a new list in which every account is copied with registeredToSiirto set to true.
        // The AccountList itself is not modified.
        11 -> (value as AccountList).accounts.map { it.copy(registeredToSiirto = true) }
        12 -> (value as List<*>).isEmpty()
        13 -> Optional.Some(value as SendPaymentResponse)
        14 -> {
            // Yields Optional.None whatever the ApiResult holds, whereas kinds 13 and 15 wrap a
            // response in Optional.Some.
            value as ApiResult
            Optional.None
        }
        15 -> Optional.Some(value as SendPaymentResponse)
        16 -> {
            val paymentInfo = value as PaymentInfo
            // An incoming request is reported as declined. Any other payment type, such as an
            // outgoing payment, gets R.string.cancelled.
            val message = if (paymentInfo.type == PaymentType.INCOMING_REQUEST) {
                R.string.payment_request_declined
            } else {
                R.string.cancelled
            }
            paymentInfo.copy(status = PaymentCancelled(message))
        }
        17 -> {
            val response = value as PaymentStatusResponse
            // Pairs the status and response with an error built from them, so kind 18 can later
            // choose between success and failure.
            PaymentResult(response.status, response, PaymentStatusError(response.status, response.error))
        }
        18 -> {
            val result = value as PaymentResult
            val response = result.response
            // Only DONE with a non-null response succeeds. Any other status, or DONE with a null
            // response, fails with the stored PaymentStatusError.
            if (result.status == PaymentStatus.DONE && response != null) {
                Single.just(response)
            } else {
                Single.error<PaymentStatusResponse>(result.error)
            }
        }
        19 -> NetworkValueResult(value as PaymentTemplate)
        // True for any BaseModel that is not a PlainModel.
        20 -> (value as BaseModel) !is PlainModel
        21 -> TransactionResult(value as Transaction)
        22 -> u0.x(value as String)
        23 -> {
            value as ApiResult
            // Always fails, with the same error as kind 24's non-307 case.
            Single.error<String>(RedirectionError("Not 307 code"))
        }
        24 -> {
            val error = value as Throwable
            // A redirect is only followed when the server answered 307 with a location header
            if (error is P2PHttpException && error.code == 307) {
                // Reads the location extra as a list and takes its first value. An empty list
                // makes first() throw NoSuchElementException.
                val location = (error.extras["location"] as List<*>?)?.first() as String?
                if (location != null) {
                    Single.just(location)
                } else {
                    Single.error<String>(RedirectionError("No location header"))
                }
            } else {
                Single.error<String>(RedirectionError("Not 307 code"))
            }
        }
        // Applies the same conversion as kind 22 and wraps the result in a succeeding Single.
        25 -> Single.just(u0.x(value as String))
        26 -> {
            (value as FrameLayout.LayoutParams).matchParent()
            Unit
        }
        // The server's data has been merged in; every other field is kept.
        27 -> (value as PaymentInfo).copy(needsServerData = false)
        28 -> {
            val paymentInfo = value as PaymentInfo
            // Only an explicit true blocks the payment; null or false lets it through. The
            // exception is thrown directly instead of being returned as Single.error, so it
            // reaches whoever calls invoke.
            if (paymentInfo.psd2Blocked == true) {
                throw PSD2FeatureNotSupported()
            }
            Single.just(paymentInfo)
        }
        else -> n.l(value as PaymentInfo)
    }
}

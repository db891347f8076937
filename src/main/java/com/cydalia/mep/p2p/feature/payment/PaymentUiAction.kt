/*
 * Runs one of several payment-screen actions on a single argument, chosen by the actionId given at
 * construction. Some actions react to an OperationStatus by changing the toolbar, tracking, or
 * opening signing screens. Others fill a BottomSheetDialog, queue a recipient change, or share an
 * invite. The rest return a PaymentInfo to use as a state change. The same class serves as a
 * callback and, once cast, as a (PaymentInfo) -> PaymentInfo change, so each action expects one
 * argument type.
 */
package com.cydalia.mep.p2p.feature.payment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder
import com.cydalia.mep.p2p.components.views.ViewBuilderFunction
import com.cydalia.mep.p2p.feature.main.DismissAction
import com.cydalia.mep.p2p.feature.payment.OperationStatus.*
import com.cydalia.mep.p2p.feature.psd2.ActivityPSD2Signing
import com.cydalia.mep.p2p.feature.psd2.Required
import com.cydalia.mep.p2p.utils.android.OkAction
import com.cydalia.mep.ui.components.drawable
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R

class PaymentUiAction(private val activity: ActivityPayment, private val actionId: Int) :
        (Any?) -> Any? {
    /**
     * Each branch casts source to the type its action expects, so a wrong argument throws
     * ClassCastException. Side-effect actions return Unit; action 3 and the else branch return a
     * PaymentInfo.
     */
    override fun invoke(source: Any?): Any? {
        return when (actionId) {
            0 -> {
                val operationStatus = source as OperationStatus
                val shouldDisplayBack = operationStatus.shouldDisplayBack
                val shouldDisplayClose = operationStatus.shouldDisplayClose

                // When both flags are false, a transparent drawable keeps the slot but shows no
                // icon.
                if (!shouldDisplayBack && !shouldDisplayClose) // Hide icon on hidden status
                    activity.supportActionBar?.setHomeAsUpIndicator(ColorDrawable(Color.TRANSPARENT))
                else if (shouldDisplayClose) { // Close icon
                    activity.supportActionBar?.setHomeAsUpIndicator(
                            activity.drawable(R.drawable.ic_close_orange)
                    )
                } else { // Icon default otherwise
                    // Only the back-arrow case turns on the up button here; the other two cases
                    // only swap the indicator drawable.
                    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    activity.supportActionBar?.setHomeAsUpIndicator(
                            activity.drawable(R.drawable.ic_arrow_back)
                    )
                }
                Unit
            }
            1 -> {
                val operationStatus = source as OperationStatus

                timber.log.Timber.d("Payment state -> $operationStatus")
                // Statuses not named below do nothing. SELECT_ACCOUNT acts only while the
                // chatWithMyselfUsed setting is false.
                when {
                    operationStatus == SELECT_ACCOUNT &&
                            !activity.settingsManager.chatWithMyselfUsed -> {
                        no.nordicsemi.android.support.v18.scanner.b.h(
                                activity,
                                activity.getString(R.string.chat_with_myself_intro_title),
                                activity.getString(R.string.chat_with_myself_intro_description),
                                true,
                                OkAction(android.R.string.ok, PaymentViewBuilder(activity, 17)),
                                null
                        ).show()
                    }
                    operationStatus == NEEDS_SIGNING -> {
                        // With NEEDS_SIGNING the state must hold the order to sign, or this cast
                        // throws.
                        val required = activity.getViewModel().stateHolder.get().signingStatus as PaymentRedirect
                        val intent = Intent(activity, ActivitySignPayment::class.java)
                        intent.putExtra("signingOrderId", required.url)

                        // Request code 5432 is the code a returning sign-payment result comes back
                        // with.
                        activity.startActivityForResult(intent, 5432)
                    }
                    operationStatus == NEEDS_PSD2_SIGNING -> {
                        // The screen opens only when needsPsd2Signing() returns false for the
                        // current state.
                        if (!activity.getViewModel().stateHolder.get().needsPsd2Signing()) {
                            val intent = Intent(activity, ActivityPSD2Signing::class.java)
                            // psd2SigningStatus must be Required here, or the cast throws.
                            val openBankingUrl = (activity.getViewModel().stateHolder.get().psd2SigningStatus as Required).openBankingUrl
                            intent.putExtra("psd2SigningOpenBankingUrl", openBankingUrl)
                            // getQueryParameter returns the decoded redirect_uri value, or null if
                            // openBankingUrl has no such parameter.
                            intent.putExtra("psd2SigningRedirectUrl", Uri.parse(openBankingUrl).getQueryParameter("redirect_uri"))
                            intent.putExtra("psd2BypassPermissionRationale", true)
                            // Request code 4322 is the code the PSD2 signing result comes back
                            // with.
                            activity.startActivityForResult(intent, 4322)
                        }
                    }
                }
                Unit
            }
            2 -> {
                // The cast only checks the argument type; the status value itself is not used.
                source as OperationStatus
                // Nothing is tracked while flowController is null, and the cast throws if a_2 is
                // not a TealiumTracker.
                activity.flowController?.let { controller ->
                    (controller.a_2 as TealiumTracker).track(PaymentLambda(3, controller))
                }
                Unit
            }
            3 -> {
                val info = source as PaymentInfo
                // Every other field is kept; only errorDescription gets the signing-provider
                // failure text.
                info.copy(errorDescription = activity.getString(R.string.psd2_signing_provider_failure))
            }
            4 -> {
                val dialog = source as BottomSheetDialog
                dialog.setContentView(
                        activity.verticalLayout(
                                DeclarativeViewBuilder(activity, activity.getViewModel().stateHolder, DismissAction(dialog, 3), 17)
                        )
                )
            }
            // Actions 5 and 6 differ only in their texts and in the id given to DismissAction: 2
            // for the PSD2 warning, 1 for the slow-payment warning.
            5 -> {
                val dialog = source as BottomSheetDialog
                val context: Context = activity
                val title = context.getString(R.string.payment_review_warning_explanation_title_psd2)
                val description = context.getString(R.string.payment_review_warning_explanation_content_psd2)
                dialog.setContentView(
                        context.verticalLayout(
                                ViewBuilderFunction(context, title, description, DismissAction(dialog, 2), 16)
                        )
                )
            }
            6 -> {
                val dialog = source as BottomSheetDialog
                val context: Context = activity
                val title = context.getString(R.string.payment_review_warning_explanation_title_slow)
                val description = context.getString(R.string.payment_review_warning_explanation_content_slow)
                dialog.setContentView(
                        context.verticalLayout(
                                ViewBuilderFunction(context, title, description, DismissAction(dialog, 1), 16)
                        )
                )
            }
            7 -> {
                val recipient = source as Recipient

                // Runs the whole step chain through updateState, starting from the current state
                // with recipient replaced by this one.
                activity.getViewModel()
                        .updateState(PeerPaymentValidator(recipient, 0) as (PaymentInfo) -> PaymentInfo)

            }
            8 -> {
                val phone = source as String

                val message = activity.run {
                    getString(
                            when (type.primaryTransferType) {
                                true -> R.string.invite_body_payment
                                else -> R.string.invite_body_request
                            }
                    )
                }

                Intent(Intent.ACTION_SEND).run {
                    // Inside this run block the receiver is the Intent, so type is its MIME type
                    // and not the activity's type.
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, message)
                    activity.startActivity(Intent.createChooser(this, activity.getString(R.string.invite_title)))
                }
            }
            else -> {
                // Any unmatched id, such as the 9 used by PaymentEnrollmentCheck, returns the
                // activity's preloaded info.
                activity.preLoadedInfo
            }
        }
    }
}

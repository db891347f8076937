package com.cydalia.mep.p2p.feature.communication

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.cydalia.mep.p2p.components.TextArgs
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.main.ThemeStyle
import com.cydalia.mep.p2p.feature.main.isPendingDebitTransaction
import com.cydalia.mep.p2p.feature.main.views.ViewAnimations
import com.cydalia.mep.p2p.feature.main.views.accountTitle
import com.cydalia.mep.p2p.feature.payment.AccountSummary
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentCancelled
import com.cydalia.mep.p2p.feature.payment.PaymentFailure
import com.cydalia.mep.p2p.feature.payment.PaymentSuccess
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.PaymentUnknown
import com.cydalia.mep.p2p.feature.payment.PaymentViewState
import com.cydalia.mep.p2p.feature.payment.PaymentViewStateEmpty
import com.cydalia.mep.p2p.feature.payment.PaymentViewStateReady
import com.cydalia.mep.p2p.feature.payment.views.StatusPayload
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.model.json.avatar
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.themeColor
import com.cydalia.mep.ui.components.binding.ObservableData

import fi.cydalia.mep.p2p.R
import org.threeten.bp.LocalDate

class ObservableBinder(
    target: ObservableData<*>,
    private val context: Context,
    private val kind: Int
) : ((Any?) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    private val target = target as ObservableData<Any?>

    /**
     * kind picks the conversion, and each branch casts arg to the type it expects. A mismatched
     * arg throws ClassCastException. Every branch passes true as the second argument to set.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> target.set((arg as CommunicationEntry).title.format(context), true)
            1 -> target.set((arg as CommunicationEntry).let {
                val debitBank = Account.Bank.getForSwift(it.transaction.debtor?.bankId)
                val creditBank = Account.Bank.getForSwift(it.transaction.creditor?.bankId)
                context.getString(
                    R.string.chat_with_myself_from,
                    debitBank,
                    it.transaction.debtor?.accountNumber
                ) +
                        "\n" + "\n" +
                        context.getString(
                            R.string.chat_with_myself_to,
                            creditBank,
                            it.transaction.creditor?.accountNumber
                        )
            }, true
            )
            // The entry date may be null; TextArgs receives it unchanged.
            2 -> target.set(TextArgs((arg as CommunicationEntry).date).format(context), true)
            3 -> target.set(TextArgs(arg as LocalDate).format(context), true)
            4 -> target.set(context.avatar((arg as UserProfile).contact), true)
            // Any other PaymentViewState shows no text.
            5 -> target.set(when (arg as PaymentViewState) {
                is AccountSummary -> arg.toString()
                is PaymentViewStateEmpty -> context.getString(R.string.error_loading_balance)
                is PaymentViewStateReady -> context.getString(R.string.loading_desc)
                else -> ""
            }, true)
            6 -> target.set((arg as Chat).let {
                // A pending debit keeps 10dp on left, top and bottom but leaves right unset. Every
                // other chat gets the single-argument Bounds(10dp).
                if (isPendingDebitTransaction(it.latestTransaction)) Bounds(left = context.dip(10), top = context.dip(10), bottom = context.dip(10))
                else Bounds(context.dip(10))
            }, true)
            7 -> target.set((arg as Chat).let {
                // Falls back only when fullMessage is null. A request shows the request title;
                // every other type shows an empty string.
                it.latestTransaction.fullMessage ?: when (it.latestTransaction.type) {
                    Transaction.Type.paymentRequest -> context.getString(R.string.payment_request_details_title)
                    else -> ""
                }
            }, true)
            // The colour comes from the resource id returned by getIconRes(), not a colour value.
            // The corner radius is 8.
            8 -> target.set(ViewAnimations.createRoundedBackground(ContextCompat.getColor(context, (arg as ThemeStyle).getIconRes()), 8f), true)
            9 -> target.set(ContextCompat.getColor(context, (arg as ThemeStyle).getPriority()), true)
            10 -> target.set((arg as ThemeStyle).getLabel(context), true)
            11 -> target.set((arg as UserProfile).account?.let { accountTitle(context, it) } ?: "", true)
            12 -> target.set(com.google.firebase.b.b(context, (arg as UserProfile).contact.phoneNumber), true)
            13 ->  target.set((arg as Boolean).let {
                // true selects the themed list background; false draws nothing.
                if (it) context.themeColor(R.attr.selectedListItemBackground)
                else Color.TRANSPARENT
            }, true)
            14 -> target.set((arg as PaymentInfo).let {
                // Only PaymentFailure allows retry. Only a successful payment that is not a
                // request shows payment modifiers.
                when (val status = it.status) {
                    is PaymentSuccess -> {
                        statusPayload(
                            iconRes = R.drawable.animated_status_success,
                            iconBgColor = R.color.appleGreen,
                            message = if (it.type == PaymentType.REQUEST) context.getString(R.string.payment_summary_request_status_text_success,
                                "<strong>" + (it.recipient?.title?.name ?: it.recipient?.proxy) + "</strong>")
                            else context.getString(R.string.payment_summary_status_text_success, "<strong>" + (it.recipient?.title?.name ?: it.recipient?.proxy) + "</strong>"),
                            canRetry = false,
                            showPaymentModifiers = !(it.type == PaymentType.REQUEST)
                        )
                    }

                    is PaymentUnknown -> {
                        statusPayload(
                            iconRes = R.drawable.animated_status_warning,
                            iconBgColor = R.color.lightBlue,
                            message = context.getString(status.code),
                            canRetry = false,
                            showPaymentModifiers = false
                        )
                    }

                    is PaymentCancelled -> {
                        statusPayload(
                            iconRes = R.drawable.animated_status_error,
                            iconBgColor = R.color.cydalia_gray,
                            message = context.getString(status.code),
                            canRetry = false,
                            showPaymentModifiers = false
                        )
                    }

                    is PaymentFailure -> {
                        statusPayload(
                            iconRes = R.drawable.animated_status_error,
                            iconBgColor = R.color.tomato,
                            message = context.getString(status.code),
                            canRetry = true,
                            showPaymentModifiers = false
                        )
                    }

                    // A null status maps to the shared StatusPayload.EMPTY.
                    null -> StatusPayload.EMPTY
                    // PaymentOutcome is open, so the when needs this branch to give a value.
                    else -> StatusPayload.EMPTY
                }
            }, true)
            // iconBgColor holds a colour resource id, so it is resolved through context before
            // use.
            15 -> target.set(ViewAnimations.createRoundedBackground(
                context.getColor((arg as StatusPayload).iconBgColor),
                100f
            ), true)
            16 -> target.set((arg as StatusPayload).canRetry.let {
                // The button reads "try again" when retry is allowed; otherwise it uses the
                // platform "OK" string.
                if (it) context.getString(R.string.recipient_validate_error_try_again)
                else context.getString(android.R.string.ok)
            }, true)
            17 -> target.set((arg as String).let {
                // Blank input, including whitespace only, shows the message placeholder instead.
                if ((it).isBlank()) context.getString(R.string.payment_form_message)
                else it
            }, true)
            18 -> target.set((arg as String).let {
                if ((it).isBlank()) context.getString(R.string.payment_form_ref_number)
                else it
            }, true)
            // arg is a string resource id; any Number is accepted and truncated to Int.
            19 -> target.set(context.getString((arg as Number).toInt()), true)
            // Same name-then-proxy fallback as the success message.
            20 -> target.set((arg as PaymentInfo).let {
                (if (it.type == PaymentType.REQUEST) context.getString(R.string.payment_review_request_to)
                else context.getString(R.string.payment_review_payment_to)) +
                        " <strong>" + (it.recipient?.title?.name ?: it.recipient?.proxy) + "</strong>"
            }, true)
            else -> target.set(context.avatar(arg as Contact, context.getColor(R.color.darkBlue), -1), true)
        }
    }
}

/** A payment's status as the summary shows it, by the names of its parts. */
private fun statusPayload(iconRes: Int, iconBgColor: Int, message: String, canRetry: Boolean, showPaymentModifiers: Boolean) =
    StatusPayload(iconRes, iconBgColor, message, canRetry, showPaymentModifiers)

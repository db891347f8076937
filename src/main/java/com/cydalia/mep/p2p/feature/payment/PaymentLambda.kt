/*
 * Bundles many small payment-screen callbacks into one callable type. The constructor's kind picks
 * a branch and target holds the object that branch works on, such as a profile, account, view,
 * navigator, subject or disposable. invoke casts the incoming value and target to the types its
 * branch expects. It then either returns a derived value (an account pair, an updated account,
 * PaymentInfo or Contact, or an analytics event) or runs a side effect and returns Unit. If kind
 * and target don't match, the first cast fails with ClassCastException.
 */
package com.cydalia.mep.p2p.feature.payment

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.cydalia.mep.p2p.feature.payment.views.AmountInputView
import com.cydalia.mep.p2p.feature.payment.views.AccountSelection
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.model.DeeplinkCompleted
import com.cydalia.mep.p2p.model.DeeplinkEvent
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.TupasAccountValidationResponse
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.utils.PhoneNumberUtils
import com.cydalia.mep.ui.components.CustomSeekBar
import com.cydalia.mep.ui.components.DeclarativeCoordinatorLayout
import com.cydalia.mep.ui.components.PageState
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.publishValue
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.fab_menu.FabViewModel
import com.cydalia.mep.ui.components.fab_menu.bindButtonState
import com.cydalia.mep.ui.components.fab_menu.bindLayoutState
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/** Runs one of several payment-related callbacks on [target], chosen by [kind]. */
class PaymentLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {

    /**
     * Nothing is stored between calls besides kind and target, so the same instance can be invoked
     * repeatedly.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val accounts = p1 as List<Account>
            val profile = target as UserProfile
            // An account whose IBAN equals the profile's account IBAN is left out here, however
            // many such accounts there are.
            val otherAccounts = accounts.filter { it.iban != profile.account?.iban }
            // If several accounts share that IBAN, only the first is returned as current.
            val currentAccount = accounts.firstOrNull { profile.account?.iban == it.iban }
            // Throws NullPointerException when no account carries the profile account's IBAN.
            Pair(currentAccount!!, otherAccounts)
        }
        1 -> {
            val response = p1 as TupasAccountValidationResponse
            val account = target as Account
            // A valid response also copies its BIC. An invalid one keeps the account's existing
            // BIC and only clears the validated flag.
            if (response.accountIsValid) {
                account.copy(bic = response.bic, isValidated = true)
            } else {
                account.copy(isValidated = false)
            }
        }
        2 -> {
            val event = p1 as DeeplinkEvent
            // Any other event type is ignored, and the activity stays open.
            if (event is DeeplinkCompleted) {
                (target as DeeplinkActivity).finish()
            }
            Unit
        }
        3 -> {
            // Picks the analytics event for the current payment step
            val config = target as com.google.android.material.datepicker.c
            // Only three steps map to an event. Every other step yields null.
            when ((config.g as ObservableData<*>).get() as OperationStatus) {
                OperationStatus.ENTER_RECIPIENT -> config.b_2
                OperationStatus.REVIEW_INFORMATION -> config.c
                OperationStatus.DONE -> when (((config.h as ObservableData<*>).get() as PaymentInfo).status) {
                    is PaymentSuccess -> config.d
                    is PaymentFailure -> config.e
                    is PaymentUnknown -> config.f
                    else -> null
                }
                else -> null
            }
        }
        4 -> {
            // Pushes the emitted amount into the view through its static helper.
            AmountInputView.updateAmount(target as AmountInputView, p1 as BigDecimal)
            Unit
        }
        5 -> {
            val state = p1 as PageState
            when (state) {
                // Only the ENTERING state moves focus. Every other page state does nothing.
                PageState.ENTERING -> {
                    // An unset reference raises the same exception a lateinit property read would.
                    val amountInput = (target as Ref.ObjectRef<*>).element
                            ?: throw UninitializedPropertyAccessException("lateinit property amountInput has not been initialized")
                    (amountInput as AmountInputView).requestFocus()
                }
                else -> Unit
            }
            Unit
        }
        6 -> {
            val contact = p1 as Contact
            // The contact's phone number serves both as the recipient address and as the title's
            // proxy.
            val receiver = Recipient(contact.phoneNumber, PaymentTitle(contact.name, contact.phoneNumber))
            (target as (Recipient) -> Unit).invoke(receiver)
            Unit
        }
        7 -> {
            // The bar is reset only while accepted is null. Any set value leaves its progress as
            // it is.
            if ((p1 as PaymentInfo).accepted == null) {
                (target as CustomSeekBar).resetProgress()
            }
            Unit
        }
        8 -> {
            val state = p1 as PaymentInfo
            // A null sender stays null, so the account is dropped. The target must be an
            // Optional.Some, or the cast throws.
            val sender = state.sender?.copy(account = (target as Optional.Some<*>).element as Account)
            state.copy(sender = sender)
        }
        9 -> {
            (target as CheckBox).isChecked = (p1 as AccountSelection).selected
            Unit
        }
        10 -> {
            val contact = p1 as Contact
            val key = PhoneNumberUtils.normalizePhoneNumber(contact.phoneNumber)
            // The map must be keyed by numbers normalized the same way. A stored contact wins over
            // the incoming one, and either comes back marked recent.
            val known = (target as LinkedHashMap<*, *>)[key] as Contact?
            known?.copy(isRecent = true) ?: contact.copy(isRecent = true)
        }
        11 -> {
            // False leaves any earlier tint in place rather than clearing it.
            if (p1 as Boolean) {
                (target as Button).background.setTint(-16711936)
            }
            Unit
        }
        12 -> {
            (p1 as LinearLayout.LayoutParams).bottomMargin = (target as Activity).dip(5)
            Unit
        }
        13 -> {
            // The profile is only type-checked. Its content is not used.
            p1 as UserProfile
            val navigator = target as Navigator
            val preferences = navigator.settingsManager
            val deeplink = preferences.deepLinkToOpen
            // The link is cleared before it is used, so a later profile emission cannot open it a
            // second time.
            preferences.deepLinkToOpen = null
            if (deeplink != null) {
                val context = navigator.context
                val intent = Intent(context, DeeplinkActivity::class.java)
                intent.flags = 335544320
                intent.putExtra("DATA", deeplink as Serializable)
                context.startActivity(intent)
            }
            Unit
        }
        14 -> publishValue(target as BehaviorSubject<Any?>, p1)
        15 -> bindLayoutState(target as DeclarativeCoordinatorLayout, p1 as FabViewModel.State)
        16 -> bindButtonState(target as com.google.android.material.floatingactionbutton.FloatingActionButton, p1 as FabViewModel.State)
        else -> {
            // Reached by every kind outside 0–16, including negative ones. The error is not
            // inspected, and the subscription is disposed.
            p1 as Throwable
            (target as Disposable).dispose()
            Unit
        }
    }
}

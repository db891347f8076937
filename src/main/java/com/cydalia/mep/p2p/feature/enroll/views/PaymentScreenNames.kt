package com.cydalia.mep.p2p.feature.enroll.views

import android.view.View
import android.widget.EditText
import com.cydalia.mep.app.common.components.NumericKeypad
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.Recipient
import com.cydalia.mep.p2p.feature.payment.Sender
import com.cydalia.mep.p2p.feature.payment.views.AmountEditText
import com.cydalia.mep.p2p.model.json.Transaction

// The members that the shared layout builder (FindViewListener) reads under other names.

/** The transaction whose state sets how a chat row is drawn. */
internal val Chat.style: Transaction get() = latestTransaction

/** A selected chat row is highlighted. */
internal val Chat.highlighted: Boolean get() = isSelected

/** The fields the keypad types into. */
internal val NumericKeypad.attachedInputs: HashSet<EditText> get() = editTextSet

/** Shows the keypad when [input] takes the focus and hides it when the focus leaves. */
internal fun NumericKeypad.Companion.onInputFocusChanged(
    input: AmountEditText,
    keypad: NumericKeypad,
    previous: View.OnFocusChangeListener?,
    view: View,
    hasFocus: Boolean
) = NumericKeypad.onEditFocusChange(input, keypad, previous, view, hasFocus)

/** The payment's reference number. */
internal val PaymentInfo.reference: String? get() = referenceNumber

/** A PSD2 user's payment is confirmed through the bank at once; others may go the slow way. */
internal val PaymentInfo.instantPayment: Boolean? get() = isPSD2User

/** The payment waits on a PSD2 signing the user has not yet acknowledged. */
internal fun PaymentInfo.isPsd2Payment(): Boolean = needsPsd2Signing()

/** Sender and recipient are told apart by their proxy, as the balance check does. */
internal val Sender.accountId: String get() = proxy

internal val Recipient.accountId: String? get() = proxy

/** The recipient's bank settles payments slowly. */
internal val Recipient.slowProcessing: Boolean? get() = slowPayment

package com.cydalia.mep.p2p.feature.communication

import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fi.cydalia.mep.p2p.R

/** What the conversation screen shows: the list (with its progress strip while loading) or the error. */
enum class ScreenMode {
    LOADING,
    CONTENT,
    ERROR
}

/** What a tap on an entry of a conversation does; labelResId names its button. */
enum class ItemAction(@StringRes val labelResId: Int) {
    REPEAT_PAYMENT(R.string.item_action_repeat_payment),
    SHOW_DETAILS(R.string.item_action_show_details),
    SHOW_ATTACHMENT(R.string.item_action_show_attachment),
    ACCEPT_OR_DECLINE(R.string.item_action_accept_or_decline)
}

/** Which side of the conversation an entry stands on: the bubble's background and its side. */
enum class CommunicationStatus(@DrawableRes val backgroundRes: Int, val horizontalGravity: Int) {
    SENT(R.drawable.bubble_sent, Gravity.END),
    RECEIVED(R.drawable.bubble_received, Gravity.START)
}

/** The details an entry's title leads to: a receipt, nothing, or a request still waiting. */
enum class EntryDetailsType(@DrawableRes val icon: Int, val isEnabled: Boolean) {
    RECEIPT(R.drawable.arrow_right, true),
    NONE(R.drawable.empty, false),
    WAITING(R.drawable.ic_loading_animated, false)
}

/** The colour of an entry's amount: money in, money out, or no money moved. */
enum class AmountColor(val value: Int) {
    POSITIVE(ColorPalette.successColor),
    NEGATIVE(ColorPalette.errorColor),
    NEUTRAL(ColorPalette.blackColor)
}

/** The buttons under a conversation: request money, pay, or the contact's details. */
enum class ChatAction(val viewId: Int, @StringRes val titleRes: Int) {
    REQUEST(R.id.chat_action_request, R.string.chat_action_request),
    PAY(R.id.chat_action_pay, R.string.chat_action_pay),
    CONTACT_DETAILS(R.id.chat_action_contact_details, R.string.chat_action_contact_details)
}

package com.cydalia.mep.p2p.feature.main

import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.Transaction

import java.io.Serializable

/**
 * isSelected is overwritten by MainState.buildChatList from the selected phone numbers.
 */
data class Chat(
    val contact: Contact,
    val hasUnseenTransactions: Boolean,
    val latestTransaction: Transaction,
    val isWithSelf: Boolean,
    val isSelected: Boolean
) : Serializable {
    /** The unseen transactions under the name the chat row reads them. */
    val hasNewTransactions: Boolean get() = hasUnseenTransactions
}

package com.cydalia.mep.p2p.feature.main

import com.cydalia.mep.p2p.model.json.NewsItem

/**
 * State of the main screen.
 */
data class MainState(
    val selectedChats: Set<String>,
    val chats: List<Chat>?,
    val isLoading: Boolean,
    val hasFailed: Boolean,
    val news: NewsItem?
) {

    /** The loading flag under the name the chat list's loader reads it. */
    val loading: Boolean get() = isLoading

    /**
     * Chats with their selection applied, preceded by the news item when it is not empty.
     */
    fun buildChatList(): ArrayList<Any?> {
        val chatList = ArrayList<Any?>()

        chats?.let {
            // Copies each chat with isSelected set by whether its phone number is in
            // selectedChats. The chats list itself is left unchanged.
            it.mapNotNullTo(chatList) { chat ->
                val phone = chat.contact.phoneNumber
                Chat(
                    chat.contact,
                    chat.hasUnseenTransactions,
                    chat.latestTransaction,
                    chat.isWithSelf,
                    selectedChats.contains(phone)
                )
            }
        }

        // Null news and empty news both skip the insert. A non-empty item goes to index 0, so
        // every chat shifts down by one position.
        if (news?.isEmpty() == false) {
            chatList.add(0, news)
        }

        return chatList
    }

    override fun toString(): String =
        "State(selectedChats=" + selectedChats + ", chats=" + chats + ", isLoading=" + isLoading +
            ", hasFailed=" + hasFailed + ", news=" + news + ")"
}

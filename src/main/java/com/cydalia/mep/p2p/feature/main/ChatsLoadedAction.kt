/*
 * Action carrying the chat list that a load has produced.
 */
package com.cydalia.mep.p2p.feature.main

class ChatsLoadedAction(val chats: List<Chat>) : UiState()

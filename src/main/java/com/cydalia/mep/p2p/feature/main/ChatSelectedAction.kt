/*
 * Action carrying a chat and whether it is now selected.
 */
package com.cydalia.mep.p2p.feature.main

class ChatSelectedAction(val chat: Chat, val selected: Boolean) : UiState()

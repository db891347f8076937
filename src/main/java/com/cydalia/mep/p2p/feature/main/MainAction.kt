package com.cydalia.mep.p2p.feature.main

/**
 * A tap of the main screen that the shared click lambdas run. Its companion holds the actions the
 * contextual mode sends to the main screen's store.
 */
interface MainAction {
    fun perform()

    companion object {
        /** Deleting the selected chats: the screen shows its progress and keeps the selection. */
        @JvmField
        val DELETE_SELECTED: UiState = EmptyState.LOADING

        /** Leaving the contextual mode: nothing stays selected. */
        @JvmField
        val CLEAR_SELECTION: UiState = EmptyState.CLEAR_SELECTION
    }
}

/** A tap of a screen opened from the main screen, such as closing its bottom sheet. */
interface MainScreenAction {
    fun perform()
}

/** What the chat list shows, from the state of the main screen. */
enum class ContentState {
    ERROR,
    NOT_LOADED,
    EMPTY,
    ONLY_NEWS,
    OK
}

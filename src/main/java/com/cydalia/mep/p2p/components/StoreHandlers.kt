package com.cydalia.mep.p2p.components

/**
 * The chat store's handlers: the reducer that folds each UI event into the main state, and the
 * middleware step that answers every event with the failed-load state.
 */
object StoreHandlers {
    @JvmField
    val CHAT_REDUCER = ViewBindingDispatcher(4)

    @JvmField
    val CHAT_MIDDLEWARE = ViewBindingDispatcher(5)
}

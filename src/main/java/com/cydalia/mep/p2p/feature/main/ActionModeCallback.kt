/*
 * Drives the contextual bar that ActivityMain opens while chats are selected: it inflates the
 * delete menu, sends one delete request per selected chat through the presenter's executor, and on
 * close clears the activity's actionMode and the selection.
 */
package com.cydalia.mep.p2p.feature.main

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import fi.cydalia.mep.p2p.R
import io.reactivex.Single

class ActionModeCallback(private val activity: ActivityMain) : ActionMode.Callback {
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            val presenter = activity.chatViewModel
            val store = presenter.store
            store.dispatch(MainAction.DELETE_SELECTED)
            val selectedChats = store.state.get().selectedChats
            // One delete request per selected chat, then reload once all of them are done
            val deletions = selectedChats.map { phoneNumber ->
                val api = presenter.api
                api.executor.execute { api.deleteChat(it, phoneNumber) }
                    .map { presenter.onChatDeleted(phoneNumber) }
            }
            // zip emits only when every deletion succeeds; a single failure fails the whole chain
            // and skips the reload.
            val result = Single.zip(deletions) { results -> results.toList() }
                .flatMap { presenter.reloadChats() }
            presenter.execute(result)
            return true
        }
        return false
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.main_contextual_menu, menu)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Nulling the reference lets the next selection start a new mode.
        activity.actionMode = null
        activity.chatViewModel.store.dispatch(MainAction.CLEAR_SELECTION)
    }

    /**
     * False reports the menu as unchanged.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false
}

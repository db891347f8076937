/*
 * Returning false from onCreateActionMode stops the action mode from starting, so the field shows
 * no text-selection toolbar.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class EmptyActionModeCallback : ActionMode.Callback {
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false

    override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onDestroyActionMode(mode: ActionMode) {}
}

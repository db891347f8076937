/*
 * Runs the account removal flow as one state value driving a view switcher. onCreate starts the
 * state at UNCONFIRMED and maps PROCESSING, ERROR, UNCONFIRMED and DONE to views built lazily by
 * RemoveAccountActions kinds 2, 3, 4 and 1. Kind 0 is attached as the extra action of the DONE
 * screen. Code that sets the state moves the screen from one view to the next.
 */
package com.cydalia.mep.p2p.feature.mydetails

import android.os.Bundle
import android.view.View

import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.viewSwitcher

class ActivityRemoveAccount: ViewModelActivity()
{
    companion object { const val screenId = 0 }

    /**
     * lateinit: the state getter throws until onCreate assigns this.
     */
    lateinit var removalState: ObservableData<RemoveAccountState>
    private val doneView by lazy(LazyThreadSafetyMode.NONE) { RemoveAccountActions(this, 1)() }
    private val processingView by lazy(LazyThreadSafetyMode.NONE) { RemoveAccountActions(this, 2)() }
    private val errorView by lazy(LazyThreadSafetyMode.NONE) { RemoveAccountActions(this, 3)() }
    private val unconfirmedView by lazy(LazyThreadSafetyMode.NONE) { RemoveAccountActions(this, 4)() }
    lateinit var app: TealiumTracker

    val state: ObservableData<RemoveAccountState>
        get() = removalState
    val analytics: TealiumTracker
        get() = app
    lateinit var api: ApiServices

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Set before viewSwitcher so the switcher observes this instance; a state with no Screen
        // entry would show nothing.
        removalState = ObservableData(RemoveAccountState.UNCONFIRMED)
        // Kind 6 applies match-parent FrameLayout params to the switcher.
        viewSwitcher(removalState, listOf(Screen(RemoveAccountState.PROCESSING, processingView as View), Screen(RemoveAccountState.ERROR, errorView as View), Screen(RemoveAccountState.UNCONFIRMED, unconfirmedView as View), Screen(RemoveAccountState.DONE, doneView as View, RemoveAccountActions(this, 0)))).layoutParams(ViewInitializer(6))
    }
}

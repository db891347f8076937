/*
 * Runs a screen whose visible view follows a single state value. onCreate creates that value at
 * UNCONFIRMED and gives it to viewSwitcher, which has one view for each of the four states, and
 * the DONE screen also carries an extra action. The four views come from ChangePhoneNumberAction
 * kinds 0 to 3 and are built on first access, which happens inside onCreate. Code that later sets
 * the state moves the screen between processing, error and done.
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

class ActivityChangePhoneNumber: ViewModelActivity()
{
    companion object { const val screenId = 0 }

    /**
     * Assigned only in onCreate; reading it or the state getter before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phoneNumber: ObservableData<RemoveAccountState>
    /**
     * NONE skips locking, so these views must be touched from one thread only; here the first
     * touch is in onCreate on the UI thread.
     */
    private val doneView by lazy(LazyThreadSafetyMode.NONE) { ChangePhoneNumberAction(this, 0)() }
    private val processingView by lazy(LazyThreadSafetyMode.NONE) { ChangePhoneNumberAction(this, 1)() }
    private val errorView by lazy(LazyThreadSafetyMode.NONE) { ChangePhoneNumberAction(this, 2)() }
    private val unconfirmedView by lazy(LazyThreadSafetyMode.NONE) { ChangePhoneNumberAction(this, 3)() }
    lateinit var app: TealiumTracker

    val state: ObservableData<RemoveAccountState>
        get() = phoneNumber
    val analytics: TealiumTracker
        get() = app
    lateinit var api: ApiServices

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Must be assigned before viewSwitcher runs, because the switcher observes this exact
        // instance.
        phoneNumber = ObservableData(RemoveAccountState.UNCONFIRMED)
        // Kind 2 makes the switcher fill its FrameLayout parent. Any state value without a Screen
        // in this list has no view to show.
        viewSwitcher(phoneNumber, listOf(Screen(RemoveAccountState.PROCESSING, processingView as View), Screen(RemoveAccountState.ERROR, errorView as View), Screen(RemoveAccountState.UNCONFIRMED, unconfirmedView as View), Screen(RemoveAccountState.DONE, doneView as View, ChangePhoneNumberAction(this, 4)))).layoutParams(ViewInitializer(2))
    }
}

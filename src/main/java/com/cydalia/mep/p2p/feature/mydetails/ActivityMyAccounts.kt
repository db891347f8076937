/*
 * Shows the account list on the shared details base, and every exit path clears the PSD2 dialog
 * state first. Results for request code 142 are handled here: OK with extras starts
 * LoadAccountsCoroutine with the signing status and code, and cancel closes the screen. onCreate
 * registers the user observer with the lifecycle and listens for dialog-state changes. The
 * add-account menu item appears only for profiles that are not PSD2.
 */
package com.cydalia.mep.p2p.feature.mydetails

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.cydalia.mep.p2p.feature.enroll.MenuItemClickHandler
import com.cydalia.mep.p2p.feature.main.MainUserProfileObserver
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.feature.psd2.Psd2Empty
import com.cydalia.mep.p2p.service.ProfileRepository
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.ui.components.drawable

import fi.cydalia.mep.p2p.R

import kotlinx.coroutines.launch

class ActivityMyAccounts: MyDetailsBaseActivity()
{
    companion object { const val screenId = 0 }

    private val contentView by lazy(LazyThreadSafetyMode.NONE) { androidx.activity.e(16, this)() }
    /**
     * Request code matched in onActivityResult; results under any other code are ignored after
     * super handles them.
     */
    val psd2RequestCode = 142
    lateinit var model: AccountSelectorViewModel
    lateinit var beaconService: org.altbeacon.beacon.service.g
    lateinit var userManager: ProfileRepository
    var accountsChanged = false
    lateinit var api: ApiServices
    lateinit var currentUserViewModel: MainUserProfileObserver

    /** Asks for a bank account to add; null when cancelled. */
    val accountAdder: org.altbeacon.beacon.service.g
        get() = beaconService

    override fun finish()
    {
        // Clearing here covers every route that ends in finish(), including cancelled signing.
        clearPsd2Status()
        super.finish()
    }

    override fun closeScreen()
    {
        clearPsd2Status()
        finish()
    }

    override fun contentView(): View = contentView as View

    fun clearPsd2Status()
    {
        model.dialogState.set(Psd2Empty.INSTANCE)
        // Commits the model with an all-null selector (kind 5), so the screen drops its selection
        // together with the dialog.
        commitState(model, ViewInitializer(5))
    }

    override fun viewModel(): AccountSelectorViewModel = model

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode == psd2RequestCode)
        {
            true ->
            {
                when (resultCode) {
                    android.app.Activity.RESULT_OK ->
                    {
                    val extras = data?.extras

                    when (extras != null)
                    {
                        true ->
                        {
                            // Missing keys become empty strings, so the coroutine always gets two
                            // non-null values.
                            val status = extras.getString("psd2SigningResponseStatus") ?: ""
                            val code = extras.getString("psd2SigningResponseCode") ?: ""
                            // Returns right after launching; the accounts load asynchronously and
                            // onActivityResult does not wait for it.
                            launch { LoadAccountsCoroutine(this@ActivityMyAccounts, status, code)() }
                            return
                        }
                        else -> return
                    }
                }
                // A cancelled signing closes the whole screen, and finish() clears the dialog
                // state on the way out.
                android.app.Activity.RESULT_CANCELED -> finish()
                else -> {}
                }
            }
            else -> return
        }
    }

    override fun onBackPressed()
    {
        clearPsd2Status()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(currentUserViewModel)
        // Callback kind 0 runs on every dialogState change, including the reset to the empty state
        // that clearPsd2Status makes.
        model.dialogState.onChange(MyAccountsCallbacks(this, 0))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        // PSD2 profiles get no add item; others get it before the base menu is built.
        when (currentUserViewModel.userManager.getProfile().isPSD2())
        {
            true -> {}
            else ->
            {
                // Item id 201 is always shown in the action bar, and clicks go to handler kind 1
                // with this activity.
                menu.add(0, 201, 0, R.string.add_bank_account).apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); setOnMenuItemClickListener(MenuItemClickHandler(this@ActivityMyAccounts, 1)); setIcon(this@ActivityMyAccounts.drawable(R.drawable.ic_add)) }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }
}

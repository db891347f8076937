/*
 * Handles a menu click for one of two screens, chosen by kind, by launching a coroutine on the
 * activity, and always reports the click as consumed. On enrollment it asks accountAdder for an
 * account and appends any account it returns. On My Accounts it runs the profile coroutine.
 */
package com.cydalia.mep.p2p.feature.enroll

import android.view.MenuItem
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.feature.add_account.ValidationData
import com.cydalia.mep.p2p.feature.mydetails.ActivityMyAccounts
import com.cydalia.mep.p2p.feature.mydetails.MyAccountsProfileCoroutine
import kotlinx.coroutines.launch

// kind 0 handles the enrollment screen's item, any other kind the My Accounts screen's item
class MenuItemClickHandler(private val activity: ViewModelActivity, private val kind: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val enrollment = activity as ActivityEnrollment
                enrollment.launch {
                    val data = enrollment.getDataFor(enrollment.viewModelKey()).get()
                    val accountAdder = enrollment.accountAdder

                    // The result is handed to AccountListUpdater as an Iban. A null result leaves
                    // the state unchanged.
                    val pickedAccount = accountAdder.f(
                        ValidationData(
                            EnrollDataHolder(data.phoneNumber.check)
                        )
                    )
                    if (pickedAccount != null) {
                        enrollment.commitState(enrollment.viewModelKey(), AccountListUpdater(pickedAccount, 1))
                    }
                }
            }
            else -> {
                val accounts = activity as ActivityMyAccounts
                // The profile is read on the click, before the coroutine starts, so the coroutine
                // gets the value current at click time.
                val profile = accounts.currentUserViewModel.userProfile.get()
                accounts.launch {
                    MyAccountsProfileCoroutine(accounts, profile).invoke()
                }
            }
        }

        return true
    }
}

/*
 * Fetches the accounts through a signed request built from the two account keys and commits the
 * outcome to the activity's view model. Both success and failure are committed as state changes,
 * so a failed request is reported as state rather than thrown.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.cydalia.mep.p2p.components.views.ViewConfigurator
import com.cydalia.mep.p2p.feature.enroll.views.awaitSingle
import com.cydalia.mep.p2p.feature.psd2.Psd2Exception
import com.cydalia.mep.p2p.model.json.AccountList
import com.cydalia.mep.p2p.network.Psd2SigningFunction

class LoadAccountsCoroutine(
        private val activity: ActivityMyAccounts,
        private val accountKey: String,
        private val accountSecondaryKey: String) {

    suspend operator fun invoke() {
        try {
            val api = activity.api
            val single = api.requestExecutor.execute(Psd2SigningFunction(api, accountKey, accountSecondaryKey, 0))
            val accountData = single.awaitSingle() as AccountList
            // An empty list counts as a failure and takes the same catch path as a network error.
            if (accountData.accounts.isEmpty()) throw Psd2Exception()
            activity.commitState(activity.viewModel(), ViewConfigurator(accountData, 19, activity))
        } catch (e: Throwable) {
            activity.commitState(activity.viewModel(), ViewConfigurator(activity, 20, e))
        }
    }
}

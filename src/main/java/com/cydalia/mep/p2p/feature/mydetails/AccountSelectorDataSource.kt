/*
 * Supplies the account selector with its data: the profile's account as the cached selection, a
 * fetched and sorted account list, and submission of a chosen account to the details store.
 * SelectorViewModel calls these through DetailsContract while its state is loading.
 */
package com.cydalia.mep.p2p.feature.mydetails

import android.content.Context
import com.cydalia.mep.p2p.feature.enroll.views.awaitSingle
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.AccountList
import com.cydalia.mep.p2p.network.ApiCallFunction
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.service.ProfileRepository
import fi.cydalia.mep.p2p.R

class AccountSelectorDataSource(
        private val context: Context,
        private val api: ApiServices,
        private val userManager: ProfileRepository,
        private val myDetailsStore: MyDetailsStore): DetailsContract {

    override fun load(): Any? {
        return userManager.getProfile().account
    }

    override suspend fun submit(selectedItem: Any?) {
        // A value that is not an Account throws ClassCastException here.
        myDetailsStore.refreshAccount(selectedItem as Account)
    }

    override suspend fun fetchDetails(): List<Account> {
        val single = api.requestExecutor.execute(ApiCallFunction(api, 0))
        return (single.awaitSingle() as AccountList).accounts.sortedWith(androidx.constraintlayout.core.e(9))
    }

    override fun errorMessage(ex: Throwable): String = context.getString(R.string.error_generic)
}

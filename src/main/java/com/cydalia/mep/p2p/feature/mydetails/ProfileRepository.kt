/*
 * Keeps one cached details object built from a network profile and the current locale. getProfile
 * returns the cache unless asked to refresh. refreshAccount sends a call for the account's IBAN,
 * fetches the profile again and then drops the cache, so the next getProfile rebuilds it.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.cydalia.mep.p2p.feature.payment.AuthorizedRequestFunction as PaymentApiCall
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.service.LocaleProvider

import kotlinx.coroutines.rx2.await

class ProfileRepository(val userManager: com.cydalia.mep.p2p.service.ProfileRepository, val localeManager: LocaleProvider, val api: ApiServices)
{
    var cachedProfile: MyDetailsContent? = null

    // The name the language screen clears the cache under.
    var cachedDetails: MyDetailsContent?
        get() = cachedProfile
        set(value) {
            cachedProfile = value
        }

    suspend fun getProfile(forceRefresh: Boolean): MyDetailsContent
    {
        // forceRefresh true yields null here, so the cache is bypassed even when filled.
        val content = cachedProfile.takeIf { !forceRefresh }
        if (content != null)
        {
            return content
        }
        val profile: UserProfile = userManager.fetchProfileFromNetwork().await()
        val locale = localeManager.getLocale()

        // The cache is replaced only after both awaits succeed; if the fetch throws, the old cache
        // stays.
        return MyDetailsContent(profile, locale).also { loaded -> cachedProfile = loaded }
    }

    suspend fun refreshAccount(account: Account?)
    {
        // A null account or a null IBAN returns at once, with no network call and no change to the
        // cache.
        if (account == null)
        {
            return
        }
        val iban = account.iban

        if (iban == null)
        {
            return
        }
        api.client.call(PaymentApiCall(api, iban, 2)).await()
        userManager.fetchProfileFromNetwork().await()
        // Cleared only after both calls finish; if either throws, the cache keeps its old content.
        cachedProfile = null
    }
}

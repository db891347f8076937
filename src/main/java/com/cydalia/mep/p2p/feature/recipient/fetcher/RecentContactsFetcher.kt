/*
 * Fetches past payment recipients from the API with a bearer token. It turns the mobile-number
 * recipients into Contacts flagged as recent and sorts them by name.
 */
package com.cydalia.mep.p2p.feature.recipient.fetcher

import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.network.ApiServices
import kotlinx.coroutines.rx2.await

class RecentContactsFetcher(private val api: ApiServices) {

    suspend fun fetchRecentContacts(): List<Contact> = api.authenticator.execute { bearer: String ->
        api.paymentContacts(bearer)
    }.map {
        it.objects
    }.onErrorReturn {
        // A failed request yields an empty list instead of an error.
        listOf()
    }.await()
        .asSequence()
        .filter { it.recipient != null }
        .mapNotNull { it.recipient }
        .distinct()
        .filter { it.type == ContactType.MOBILE_NUMBER }
        .map {
            Contact(
                _phoneNumber = it.typeValue,
                _givenName = it.nickname ?: "",
                isRecent = true
            )
        }
        .sortedBy { it.name }
        .toList()
}

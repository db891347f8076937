/*
 * Merges recent recipients and phone contacts into the single list held in contacts, which
 * getRecentContacts filters once fetchContacts has run.
 */
package com.cydalia.mep.p2p.feature.recipient.fetcher

import com.cydalia.mep.p2p.model.json.Contact

class RecipientFetcher(
    private val recentContactsFetcher: RecentContactsFetcher,
    private val phoneContactsFetcher: ContactsReader
) {
    var contacts: List<Contact> = listOf()
        private set

    /**
     * Returns a new list on each call, and it is empty before any fetch.
     */
    fun getRecentContacts() = contacts.filterTo(ArrayList()) { it.isRecent }

    suspend fun fetchContacts() {
        val recentContacts = recentContactsFetcher.fetchRecentContacts()
        val phoneContacts = phoneContactsFetcher.readContacts()

        val phoneContactMap = ContactMaps.byPhoneNumber(phoneContacts)

        val recentContactsWithName = recentContacts.asSequence()
            .map { phoneContactMap[it.phoneNumber]?.copy(isRecent = true) ?: it }

        val allContacts = sequenceOf(recentContactsWithName, phoneContacts.asSequence())
            .flatten()

        // Recent entries come first and distinctBy keeps the first entry for each trimmed number,
        // so a number found in both lists stays recent. The matching above uses untrimmed numbers.
        contacts = allContacts
            .map { it.copy(_phoneNumber = it.phoneNumber.trim()) }
            .distinctBy { it.phoneNumber }
            .toList()
    }
}

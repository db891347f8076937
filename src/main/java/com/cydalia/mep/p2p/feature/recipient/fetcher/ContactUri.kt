package com.cydalia.mep.p2p.feature.recipient.fetcher

import android.net.Uri
import android.provider.ContactsContract

/** The contacts provider tables the reader queries. */
enum class ContactUri(val uri: Uri?) {
    CONTACTS(ContactsContract.Contacts.CONTENT_URI),
    PHONE(ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
    DATA(ContactsContract.Data.CONTENT_URI)
}

/** Runs the contacts queries through [resolver]. */
typealias QueryMaker = ContactResolver

/** Kind of a recipient's address. */
enum class ContactType { MOBILE_NUMBER }

/** Recent recipients: the peers of the user's latest payments. */
data class RecentRecipients(val objects: List<Entry> = emptyList()) {
    data class Entry(val recipient: Recipient? = null)

    data class Recipient(val type: ContactType, val typeValue: String, val nickname: String? = null)

    companion object {
        /** Each peer of the main view with a phone number, named as in its latest payment. */
        @JvmStatic
        fun of(main: com.cydalia.mep.p2p.model.json.MainViewData): RecentRecipients = RecentRecipients(
            main.summaries.mapNotNull { peer ->
                peer.phoneNumber?.let { number ->
                    Entry(Recipient(ContactType.MOBILE_NUMBER, number, peer.latestTransaction?.contact?.name?.ifEmpty { null }))
                }
            }
        )
    }
}

/*
 * Builds the phone's contact list. Four queries give display names, numbers, name parts and photo
 * rows, all keyed by contact id. These are joined into one Contact per phone number. Without the
 * contacts permission no query runs.
 */
package com.cydalia.mep.p2p.feature.recipient.fetcher

import android.Manifest
import android.content.Context
import com.cydalia.mep.p2p.model.json.Contact

class ContactsReader(val context: Context) {
    fun readContacts(): List<Contact> {
        // When the check with READ_CONTACTS returns false, an empty list is returned instead of
        // querying.
        if (!com.bumptech.glide.d.m(context, Manifest.permission.READ_CONTACTS)) {
            return emptyList()
        }

        val contentResolver = context.contentResolver
        val queryMaker = QueryMaker(contentResolver)

        val contactsList = (::getDisplayNames)(queryMaker)
        val phoneNumbersList = (::getPhoneNumbers)(queryMaker)
        val namePairsList = (::getNamePairs)(queryMaker)

        val avatarUriOf = ::prepareAvatarUri
        // Only contacts that have a photo row get an entry, so the others get a null avatar
        // reference.
        val avatarUris = queryMaker.queryContacts(
            uri = ContactUri.DATA,
            projection = arrayOf(
                "contact_id"
            ),
            selection = "mimetype LIKE ?",
            selectionArgs = arrayOf(
                "vnd.android.cursor.item/photo"
            ),
            mapper = { cursor ->
                val contactId = cursor.getLongColumn("contact_id")
                contactId to avatarUriOf(contactId)
            }
        ).toMap()

        // The display-name keys decide which contacts appear, but their names are not used. A
        // contact with numbers A and B yields two Contacts with the same names and avatar, and one
        // with no numbers yields none.
        return contactsList.keys
            .flatMap { rawContactId ->
                val namePair = namePairsList[rawContactId]
                phoneNumbersList[rawContactId]?.map { phoneNumber ->
                    Contact(
                        _phoneNumber = phoneNumber,
                        _givenName = namePair?.first ?: "",
                        _familyName = namePair?.second ?: "",
                        _avatarUriRef = avatarUris[rawContactId]?.toString()
                    )
                } ?: emptyList()
            }
            .filter { it.phoneNumber.isNotEmpty() }
            .sortedWith { a, b ->
                compareValuesBy(a, b, Contact::givenName, Contact::familyName, Contact::phoneNumber)
            }
    }
}

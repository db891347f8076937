/*
 * Runs ContentResolver queries against the Android contacts provider and turns the rows into maps
 * keyed by contact id. queryContacts does the shared work: it runs one query, maps each row and
 * closes the cursor. The get functions build on it for display names, numbers and name parts, and
 * prepareAvatarUri builds photo URIs.
 */
package com.cydalia.mep.p2p.feature.recipient.fetcher

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract

/**
 * A null string value becomes an empty string, so callers never get null.
 */
fun Cursor.getStringColumn(columnName: String) = getString(getColumnIndex(columnName)) ?: ""

fun Cursor.getLongColumn(columnName: String) =
    getLong(getColumnIndex(columnName))

fun <T> QueryMaker.queryContacts(
    uri: ContactUri,
    projection: Array<String>,
    selection: String,
    selectionArgs: Array<String>,
    mapper: (Cursor) -> T
): List<T> {
    // A ContactUri with no uri falls back to Uri.EMPTY instead of failing here.
    val queryUri = uri.uri ?: Uri.EMPTY

    val cursor = resolver.query(queryUri, projection, selection, selectionArgs, null)
        ?: return emptyList()

    // Reads every row through the mapper and closes the cursor afterwards
    return cursor.use {
        // Every step yields the same cursor, so mapper must copy values out of the current row.
        // toList runs inside use, so all rows are read before the cursor closes.
        generateSequence {
            if (cursor.moveToNext()) {
                cursor
            } else {
                null
            }
        }.map(mapper)
            .toList()
    }
}

fun prepareAvatarUri(contactId: Long): Uri {
    val uri = ContactsContract.Contacts.CONTENT_URI
    val uri2 = ContentUris.withAppendedId(uri, contactId)
    return Uri.withAppendedPath(uri2, "photo")
}

fun getDisplayNames(queryMaker: QueryMaker): Map<Long, String> {
    // Only rows with has_phone_number = 1 are returned, and toMap keeps the last row for a
    // repeated id.
    return queryMaker.queryContacts(
        uri = ContactUri.CONTACTS,
        projection = arrayOf(
            "_id",
            "display_name"
        ),
        selection = String.format("%s = 1", "has_phone_number"),
        selectionArgs = arrayOf(),
        mapper = { it.getLongColumn("_id") to it.getStringColumn("display_name") }
    ).toMap()
}

fun getPhoneNumbers(queryMaker: QueryMaker): Map<Long, Set<String>> {
    // Rows are grouped by contact_id and each number is passed through i.p. Collecting into a set
    // drops numbers that come out equal.
    return queryMaker.queryContacts(
        uri = ContactUri.PHONE,
        projection = arrayOf(
            "contact_id",
            "data1"
        ),
        selection = "",
        selectionArgs = arrayOf(),
        mapper = { it.getLongColumn("contact_id") to it.getStringColumn("data1") }
    ).groupBy(Pair<Long, String>::first)
        .map { (contactId, values) ->
            contactId to values
                .map { org.altbeacon.beacon.service.i.p(it.second) }
                .toSet()
        }
        .toMap()
}

fun getNamePairs(queryMaker: QueryMaker): Map<Long, Pair<String, String>> {
    // data2 and data3 of the name rows are the given and family names. If a contact has several
    // name rows, the last one read wins.
    return queryMaker.queryContacts(
        uri = ContactUri.DATA,
        projection = arrayOf(
            "contact_id",
            "data2",
            "data3"
        ),
        selection = "mimetype LIKE ?",
        selectionArgs = arrayOf(
            "vnd.android.cursor.item/name"
        ),
        mapper = {
            it.getLongColumn("contact_id") to (it.getStringColumn("data2") to it.getStringColumn("data3"))
        }
    ).toMap()
}

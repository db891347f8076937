/*
 * Holds the recipient screen's permission flag and the phone and recent contact lists, and works
 * out the screen state from them.
 */
package com.cydalia.mep.p2p.feature.recipient

import com.cydalia.mep.p2p.model.json.Contact

data class ContactsData(
    val hasPermissions: Boolean,
    val phoneContacts: List<Contact>? = null,
    val recentContacts: ArrayList<Contact>? = null
) {
    /** The phone's contacts, the list shown below the recent ones. */
    val contacts: List<Contact>?
        get() = phoneContacts

    /**
     * The state is LOADING only when permission is granted and both lists are still null, so
     * ContactsData(true) gives LOADING and ContactsData(false) gives CONTENT.
     */
    fun getState(): RecipientState =
        when {
            !hasPermissions -> RecipientState.CONTENT
            phoneContacts == null && recentContacts == null -> RecipientState.LOADING
            else -> RecipientState.CONTENT
        }
}

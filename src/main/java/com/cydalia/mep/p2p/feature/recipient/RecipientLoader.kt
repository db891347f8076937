/*
 * Drives contact loading as a TokenService over ContactsData. It starts without permission, waits
 * for the contacts permission, then fills both lists from RecipientFetcher. Each submit moves the
 * state one step, so the granted-but-empty state left by the permission step makes the next submit
 * fetch.
 */
package com.cydalia.mep.p2p.feature.recipient

import android.Manifest
import com.cydalia.mep.p2p.components.PermissionPoller
import com.cydalia.mep.p2p.components.viewModelActivity.TokenService
import com.cydalia.mep.p2p.feature.recipient.fetcher.RecipientFetcher

class RecipientLoader(
    private val fetcher: RecipientFetcher,
    private val permissionWaiter: PermissionPoller
) : TokenService<ContactsData> {

    private val initialData =
        ContactsData(hasPermissions = false)

    override fun current() = initialData
    override fun fetch(state: ContactsData): Any? = null
    override fun handleError(state: ContactsData, error: Throwable): ContactsData? = state

    /**
     * The LOADING check comes first, but it can only match when hasPermissions is already true.
     */
    override suspend fun submit(currentData: ContactsData): ContactsData = when {
        currentData.getState() == RecipientState.LOADING -> {
            fetcher.fetchContacts()
            // fetchContacts must finish before contacts and getRecentContacts are read, because
            // both return only what it stored.
            currentData.copy(
                phoneContacts = fetcher.contacts,
                recentContacts = fetcher.getRecentContacts()
            )
        }
        !currentData.hasPermissions -> {
            permissionWaiter.waitForPermissions(com.bumptech.glide.d.v(Manifest.permission.READ_CONTACTS))
            // Both lists are null here, so getState reports LOADING and the next submit fetches.
            // The result of the wait is not checked.
            ContactsData(true)
        }
        else -> {
            fetcher.fetchContacts()
            currentData.copy(
                phoneContacts = fetcher.contacts,
                recentContacts = fetcher.getRecentContacts()
            )
        }
    }
}

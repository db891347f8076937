/*
 * Public entry points for the recipient picker. recipientSwitcher splits one ContactsData holder
 * into three observables: state, recent contacts and all contacts. It seeds each from the current
 * value and registers one MappedDataUpdater per observable on the holder. The state then picks
 * between a loading screen and a scrollable content screen. contactCardLayout wraps
 * ContactCardLayout mode 0 in a vertical layout.
 */
package com.cydalia.mep.p2p.feature.recipient.views

import android.content.Context
import com.cydalia.mep.p2p.feature.enroll.views.SubmitButtonBuilder
import com.cydalia.mep.p2p.feature.recipient.ContactsData
import com.cydalia.mep.p2p.feature.recipient.RecipientState
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.DeclarativeNestedScrollView
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.ViewSwitcher
import com.cydalia.mep.ui.components.nestedScrollView
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.viewSwitcher
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import fi.cydalia.mep.p2p.R

object RecipientViews {

    @JvmStatic
    fun contactCardLayout(
        context: Context,
        contact: IReadOnlyObservableData<Contact>,
        index: Int,
        elevation: Float
    ): DeclarativeLinearLayout {
        return context.verticalLayout(ContactCardLayout(context, elevation, contact, index, 0))
    }

    @JvmStatic
    fun recipientSwitcher(
        context: Context,
        contactsData: ObservableData<ContactsData>,
        onSelect: (Contact) -> Unit
    ): ViewSwitcher<RecipientState> {
        // contactsData.get() is read several times below; each derived observable starts from the
        // value at build time and afterwards relies on its updater (modes 7, 8 and 9).
        val stateData = ObservableData(contactsData.get().getState())
        contactsData.onChange(MappedDataUpdater(stateData, 7))
        val loadingScreen = Screen(
            RecipientState.LOADING,
            com.urbanairship.util.c.q(
                context,
                ObservableData(context.getColor(R.color.veryLightPinkTwo)),
                ObservableData(context.getColor(R.color.darkBlue))
            )
        )
        val contentState = RecipientState.CONTENT
        val recentContacts = contactsData.get().recentContacts
        // A null list starts as empty, e.g. no recent contacts yet gives an empty recent list
        // rather than null.
        val recentData = ObservableData(recentContacts ?: emptyList())
        contactsData.onChange(MappedDataUpdater(recentData, 8))
        val contacts = contactsData.get().contacts
        val allData = ObservableData(contacts ?: emptyList())
        contactsData.onChange(MappedDataUpdater(allData, 9))
        // Both lists and onSelect go to SubmitButtonBuilder, and the scroll view it fills becomes
        // the CONTENT screen.
        val scrollView: DeclarativeNestedScrollView =
            context.nestedScrollView(SubmitButtonBuilder(context, onSelect, recentData, allData))
        // Screens exist only for LOADING and CONTENT, and stateData picks between them.
        return context.viewSwitcher(
            stateData,
            listOf(loadingScreen, Screen(contentState, scrollView))
        )
    }

    /** The recipient picker of [recipientSwitcher], for a holder of ContactsData. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(context: Context, contactsData: ObservableData<*>, onSelect: (Contact) -> Unit): ViewSwitcher<RecipientState> =
        recipientSwitcher(context, contactsData as ObservableData<ContactsData>, onSelect)
}

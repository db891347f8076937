/*
 * Builds the recipient form from shared observables, using two modes of one class. Mode 1 clears
 * its text on ClearInputEvent and adds the number row from NextButtonLayout. It also builds a
 * contacts section and hands it, with the READ_CONTACTS permission string, to
 * com.urbanairship.e.q. That section is a mode 0 instance. For each of two contact lists, it
 * merges the list with the input text, passes both to d.r, and shows the result under a heading as
 * a horizontal or a vertical list, with onSelect given to the item renderers. The two public
 * constructors differ only in parameter order, and that order picks the mode.
 */
package com.cydalia.mep.p2p.feature.recipient.views

import android.content.Context
import com.bumptech.glide.d
import com.cydalia.mep.p2p.components.views.PaymentViewBuilder
import com.cydalia.mep.p2p.feature.login.views.LoginListLayoutBuilder
import com.cydalia.mep.p2p.feature.payment.views.ContactViewAction
import com.cydalia.mep.p2p.feature.psd2.PSD2ViewBuilder
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.onViewEvent
import com.cydalia.mep.ui.components.relativeLayout
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.merge
import com.cydalia.mep.ui.components.list.horizontalListView
import com.cydalia.mep.ui.components.list.verticalListView
import fi.cydalia.mep.p2p.R

/**
 * Mode 0 builds the filtered contact lists, mode 1 builds the recipient screen
 * with the input row and the contacts permission gate.
 */
class RecipientFormLayout<in T, out R> private constructor(
    val mode: Int,
    val context: Context,
    val firstData: ObservableData<*>,
    val onSelect: (Contact) -> Unit,
    val secondData: ObservableData<*>,
    val listData: ObservableData<*>
) : (T) -> R {

    /**
     * Mode 1: firstData is the text input, and secondData and listData are the two contact lists.
     */
    constructor(
        context: Context,
        firstData: ObservableData<*>,
        onSelect: (Contact) -> Unit,
        secondData: ObservableData<*>,
        listData: ObservableData<*>
    ) : this(1, context, firstData, onSelect, secondData, listData)

    /**
     * Mode 0 takes the data in a swapped order: here firstData is a contact list and secondData
     * the input text, because mode 1 passes its own secondData first and its firstData second.
     */
    constructor(
        firstData: ObservableData<*>,
        secondData: ObservableData<*>,
        context: Context,
        listData: ObservableData<*>,
        onSelect: (Contact) -> Unit
    ) : this(0, context, firstData, onSelect, secondData, listData)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: T): R {
        when (mode) {
            0 -> {
                val layout = o as DeclarativeLinearLayout
                val mergedData = merge(firstData, secondData)
                // The pair is read once to seed filteredData; the first element must be a
                // List<Contact> and the second a String, or the casts throw at build time.
                val merged = mergedData.get() as Pair<*, *>
                val contacts = merged.first as List<Contact>
                // The horizontal list calls d.r with true and the vertical one below with false;
                // apart from that flag they differ in source list and updater mode (1 vs 2).
                val filtered = d.r(merged.second as String, contacts, true)
                val filteredData = ObservableData(filtered)
                mergedData.onChange(MappedDataUpdater(filteredData, 1))
                layout.layoutParams(
                    context.textView(PaymentViewBuilder(context, filteredData, 27)),
                    PSD2ViewBuilder(8, context)
                )
                // This cast checks only the Function1 shape at runtime; its parameter and result
                // types are erased.
                val itemFactory = ContactViewAction(27) as (Contact) -> Any
                val left = context.dip(16)
                val top = context.dip(16)
                val bounds = Bounds(left, top)
                layout.layoutParams(
                    context.horizontalListView(
                        filteredData,
                        itemFactory,
                        padding = bounds,
                        itemRenderers = LoginListLayoutBuilder(context, 1, onSelect as (Any?) -> Any?)
                    ),
                    ContactViewAction(28)
                )
                // The second list is merged with the same secondData text, so one input drives
                // both lists.
                val otherMergedData = merge(listData, secondData)
                val otherMerged = otherMergedData.get() as Pair<*, *>
                val otherContacts = otherMerged.first as List<Contact>
                val otherFiltered = d.r(otherMerged.second as String, otherContacts, false)
                val otherFilteredData = ObservableData(otherFiltered)
                otherMergedData.onChange(MappedDataUpdater(otherFilteredData, 2))
                layout.layoutParams(
                    context.textView(PaymentViewBuilder(context, otherFilteredData, 28)),
                    PSD2ViewBuilder(9, context)
                )
                val otherItemFactory = ContactViewAction(29) as (Contact) -> Any
                // The vertical list's only padding is 280 dp at the bottom, while the horizontal
                // one has 16 dp on the left and top.
                val bottom = context.dip(280)
                layout.layoutParams(
                    context.verticalListView(
                        otherFilteredData,
                        otherItemFactory,
                        padding = Bounds(bottom = bottom),
                        itemRenderers = LoginListLayoutBuilder(context, 2, onSelect as (Any?) -> Any?)
                    ),
                    ViewConfigurator(0)
                )
            }
            else -> {
                val layout = o as DeclarativeLinearLayout
                // ActionSupplier mode 0 writes an empty string into firstData when ClearInputEvent
                // reaches this layout.
                layout.onViewEvent(ClearInputEvent, ActionSupplier(0, firstData))
                layout.layoutParams(
                    context.relativeLayout(NextButtonLayout(context, firstData, onSelect, 1)),
                    PSD2ViewBuilder(5, context)
                )
                // Built eagerly, with the argument swap described at the mode 0 constructor,
                // before being passed to the call below.
                val contactsLayout = context.verticalLayout(
                    RecipientFormLayout(secondData, firstData, context, listData, onSelect)
                )
                // Contact lists are only shown once the contacts permission is granted
                layout.layoutParams(
                    com.urbanairship.e.q(
                        R.string.permissions_grant,
                        context,
                        context.verticalLayout(PSD2ViewBuilder(10, context)),
                        d.v("android.permission.READ_CONTACTS"),
                        androidx.activity.e(29, contactsLayout)
                    ),
                    ContactViewAction(23)
                )
            }
        }
        return Unit as R
    }
}

/*
 * One-argument function that derives a value from its input and writes it into the stored
 * observable, returning Unit; the constructor's variant picks the derivation. The input type
 * depends on the variant (a phone string, a list, a Pair, a Contact or ContactsData), and a
 * mismatch fails the cast.
 */
package com.cydalia.mep.p2p.feature.recipient.views;

import com.cydalia.mep.p2p.feature.recipient.ContactsData;
import com.cydalia.mep.p2p.feature.recipient.RecipientState;
import com.cydalia.mep.p2p.model.json.Contact;
import com.cydalia.mep.p2p.network.BackendEnvironment;
import com.cydalia.mep.p2p.utils.PhoneNumberUtils;
import com.cydalia.mep.ui.components.binding.ObservableData;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class RecipientBinder implements Function1 {
    public final int variant;
    public final ObservableData target;

    public RecipientBinder(final ObservableData target, int n) {
        this.variant = n;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.variant) {
            case 0: {
                // 0 shows the view, 4 hides it while keeping its space
                Integer visibility = PhoneNumberUtils.isValidPhoneNumber((String)o) ? 0 : 4;
                this.target.set(visibility, true);
                return Unit.INSTANCE;
            }
            case 1: {
                // Expects a Pair of a list and a string; d.r receives the string, the list and
                // true, and its result is stored. Variant 2 differs only by passing false.
                Pair pair = (Pair)o;
                List contacts = (List)pair.getFirst();
                List filtered = com.bumptech.glide.d.r((String)pair.getSecond(), contacts, true);
                this.target.set(filtered, true);
                return Unit.INSTANCE;
            }
            case 2: {
                Pair pair = (Pair)o;
                List contacts = (List)pair.getFirst();
                List filtered = com.bumptech.glide.d.r((String)pair.getSecond(), contacts, false);
                this.target.set(filtered, true);
                return Unit.INSTANCE;
            }
            case 3: {
                // Variants 3 and 4 are identical: true for a non-empty list, false for an empty
                // one.
                Boolean notEmpty = !((List)o).isEmpty();
                this.target.set(notEmpty, true);
                return Unit.INSTANCE;
            }
            case 4: {
                Boolean notEmpty = !((List)o).isEmpty();
                this.target.set(notEmpty, true);
                return Unit.INSTANCE;
            }
            case 5: {
                // Variants 5 and 6 copy the contact's name and phone number respectively.
                String name = ((Contact)o).getName();
                this.target.set(name, true);
                return Unit.INSTANCE;
            }
            case 6: {
                String phoneNumber = ((Contact)o).getPhoneNumber();
                this.target.set(phoneNumber, true);
                return Unit.INSTANCE;
            }
            case 7: {
                // Variants 7 to 9 each pick one part of ContactsData.
                RecipientState state = ((ContactsData)o).getState();
                this.target.set(state, true);
                return Unit.INSTANCE;
            }
            case 8: {
                Object recentContacts = ((ContactsData)o).getRecentContacts();
                // A null list becomes an empty one, so observers never receive null here; variant
                // 9 does the same for phone contacts.
                Object value = recentContacts == null ? CollectionsKt.emptyList() : recentContacts;
                this.target.set(value, true);
                return Unit.INSTANCE;
            }
            case 9: {
                List phoneContacts = ((ContactsData)o).getPhoneContacts();
                List value = phoneContacts == null ? CollectionsKt.emptyList() : phoneContacts;
                this.target.set(value, true);
                return Unit.INSTANCE;
            }
            default: {
                // The string must exactly name a BackendEnvironment constant; otherwise valueOf
                // throws IllegalArgumentException, or NullPointerException for null.
                Boolean enabled = BackendEnvironment.valueOf((String)o).enabled;
                this.target.set(enabled, true);
                return Unit.INSTANCE;
            }
        }
    }
}

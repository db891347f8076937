/*
 * Indexes a contact list by normalized phone number, keeping list order in a LinkedHashMap.
 */
package com.cydalia.mep.p2p.feature.recipient.fetcher;

import com.cydalia.mep.p2p.model.json.Contact;
import com.cydalia.mep.p2p.utils.PhoneNumberUtils;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;


public abstract class ContactMaps {
    @NotNull
    public static LinkedHashMap<String, Contact> byPhoneNumber(@NotNull List<Contact> contacts) {
        // The map's capacity for this many entries, as Kotlin's associate sizes it.
        int size = contacts.size();
        // Example: 10 contacts give (int)(10 / 0.75 + 1) = 14, raised to the floor of 16; an empty
        // list also gets 16.
        int capacity = size < 3 ? size + 1 : (int) (size / 0.75f + 1.0f);
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

        for (Object element : contacts) {
            Contact contact = (Contact) element;
            Pattern pattern = PhoneNumberUtils.PHONE_NUMBER_PATTERN;
            // Contacts whose numbers normalize alike share a key; the later one replaces the value
            // but the key keeps its first position.
            map.put(PhoneNumberUtils.normalizePhoneNumber(contact.getPhoneNumber()), element);
        }

        return map;
    }
}

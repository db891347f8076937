package com.cydalia.mep.p2p.feature.recipient.fetcher;

import com.cydalia.mep.p2p.model.json.Contact;
import com.cydalia.mep.p2p.utils.PhoneNumberUtils;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.collections.t;

public abstract class ContactMaps {
    @NotNull
    public static LinkedHashMap<String, Contact> byPhoneNumber(@NotNull List<Contact> contacts) {
        int capacity = t.q(kotlin.collections.k.F(contacts));
        // The initial capacity is never below 16.
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

        for (Object element : contacts) {
            Contact contact = (Contact) element;
            Pattern pattern = PhoneNumberUtils.PHONE_NUMBER_PATTERN;
            map.put(PhoneNumberUtils.normalizePhoneNumber(contact.getPhoneNumber()), element);
        }

        return map;
    }
}

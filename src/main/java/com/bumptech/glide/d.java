package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cydalia.mep.p2p.feature.enroll.EnrollmentLogger;
import com.cydalia.mep.p2p.feature.enroll.EnrollmentTracker;
import com.cydalia.mep.p2p.model.json.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The app's own merged class: the base of the enrolment field states (initial, submitting,
 * validated, invalid) and a few small helpers the shrinker moved into it.
 */
public abstract class d {

    /**
     * The state a field returns to when the flow is reset after an error: a validated field keeps
     * its state, any other (submitting, rejected) starts again from the initial state.
     */
    public d asInitial() {
        return this instanceof EnrollmentLogger ? this : EnrollmentTracker.instance;
    }

    /** A set holding just the given element. */
    public static <T> Set<T> v(T element) {
        return Collections.singleton(element);
    }

    /** True when the app holds the given runtime permission. */
    public static boolean m(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The drawable of the given resource, themed by the context. */
    public static Drawable j(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Contacts matching the typed query by name or number. A blank query keeps them all. With
     * byPrefix, the query must start a word of the name or the number; otherwise it may occur
     * anywhere in them.
     */
    public static List<Contact> r(String query, List<Contact> contacts, boolean byPrefix) {
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            return contacts;
        }
        String digits = needle.replaceAll("[^0-9+]", "");
        List<Contact> result = new ArrayList<>();
        for (Contact contact : contacts) {
            String name = contact.getName().toLowerCase(Locale.ROOT);
            String number = contact.getPhoneNumber().replaceAll("[^0-9+]", "");
            boolean nameMatch;
            boolean numberMatch;
            if (byPrefix) {
                nameMatch = name.startsWith(needle) || name.contains(" " + needle) || name.contains("\n" + needle);
                numberMatch = !digits.isEmpty() && number.startsWith(digits);
            } else {
                nameMatch = name.contains(needle);
                numberMatch = !digits.isEmpty() && number.contains(digits);
            }
            if (nameMatch || numberMatch) {
                result.add(contact);
            }
        }
        return result;
    }
}

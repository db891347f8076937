/*
 * Keeps one ContentResolver in a final field fixed at construction.
 */
package com.cydalia.mep.p2p.feature.recipient.fetcher;

import android.content.ContentResolver;

/**
 * Holds a ContentResolver.
 */
public final class ContactResolver {
    public final ContentResolver resolver;

    public ContactResolver(ContentResolver resolver) {
        this.resolver = resolver;
    }
}

/*
 * Three states marked Keep against removal or renaming by code shrinking; getEntries returns an
 * EnumEntries list built once from values().
 */
package com.cydalia.mep.p2p.feature.mydetails.biometric;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

@Keep
public enum BiometricAuthState {
    ENABLED(0),
    DISABLED(1),
    UNAVAILABLE(2);

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final BiometricAuthStateCompanion Companion = new BiometricAuthStateCompanion();
    /**
     * Matches each constant's ordinal: 0, 1, 2.
     */
    private final int id;

    BiometricAuthState(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

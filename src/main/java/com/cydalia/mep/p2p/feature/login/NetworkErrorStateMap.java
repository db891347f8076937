/*
 * Builds a table sized to NetworkErrorType's constants that maps nine indexes to case numbers 1 to
 * 9. Indexes 1, 2 and 3 map to 1, 2 and 3, indexes 16 to 19 map to 4 to 7, index 28 maps to 8 and
 * index 30 maps to 9. Every other index keeps Java's default of 0.
 */
package com.cydalia.mep.p2p.feature.login;

import com.cydalia.mep.p2p.utils.network.NetworkErrorType;

/**
 * Ordinal lookup table used when switching over {@link NetworkErrorType}.
 */
public abstract class NetworkErrorStateMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$utils$network$NetworkErrorType;

    static {
        // NetworkErrorType must have at least 31 constants, since the last store writes index 30
        // and only NoSuchFieldError is caught.
        int[] ordinals = new int[NetworkErrorType.values().length];
        try {
            NetworkErrorType.parser companion = NetworkErrorType.parser;
            ordinals[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            NetworkErrorType.parser companion = NetworkErrorType.parser;
            ordinals[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            NetworkErrorType.parser companion = NetworkErrorType.parser;
            ordinals[3] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            NetworkErrorType.parser companion = NetworkErrorType.parser;
            ordinals[16] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            NetworkErrorType.parser companion = NetworkErrorType.parser;
            // Example: a lookup at index 17 yields 5, while index 20, never written, yields 0.
            ordinals[17] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            NetworkErrorType.parser companion = NetworkErrorType.parser;
            ordinals[18] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            NetworkErrorType.parser companion = NetworkErrorType.parser;
            ordinals[19] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            NetworkErrorType.parser companion = NetworkErrorType.parser;
            ordinals[28] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            NetworkErrorType.parser companion = NetworkErrorType.parser;
            ordinals[30] = 9;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$utils$network$NetworkErrorType = ordinals;
    }
}

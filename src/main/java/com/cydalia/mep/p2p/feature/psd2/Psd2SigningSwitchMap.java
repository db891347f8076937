/*
 * Table for SigningState switches: slot 1 is set to 1 only when NEEDS_SIGNING resolves, and every
 * other slot stays 0.
 */
package com.cydalia.mep.p2p.feature.psd2;

/**
 * Ordinal lookup table used when switching over the signing state.
 */
public abstract class Psd2SigningSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$psd2$SigningState;

    static {
        int[] stateOrdinals = new int[SigningState.values().length];
        try {
            SigningState state = SigningState.NEEDS_SIGNING;
            stateOrdinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$psd2$SigningState = stateOrdinals;
    }
}

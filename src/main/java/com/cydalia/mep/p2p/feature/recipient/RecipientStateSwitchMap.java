/*
 * Table sized to RecipientState's constant count: slot 0 becomes 1 if LOADING resolves at load
 * time, and the others stay 0 as no-match.
 */
package com.cydalia.mep.p2p.feature.recipient;

/**
 * Ordinal lookup table used when switching over the recipient state.
 */
public abstract class RecipientStateSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$recipient$RecipientState;

    static {
        int[] stateOrdinals = new int[RecipientState.values().length];
        try {
            RecipientState state = RecipientState.LOADING;
            stateOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$recipient$RecipientState = stateOrdinals;
    }
}

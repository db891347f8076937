/*
 * Builds an int table at class load, sized by the number of SigningState constants, with case 1 at
 * index 1 and 0 everywhere else.
 */
package com.cydalia.mep.p2p.feature.payment;

// Ordinal-to-case table used by switch statements over SigningState.
public abstract class PaymentStepSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$payment$SigningState;

    static {
        int[] stateMap = new int[SigningState.values().length];
        try {
            SigningState state = SigningState.NEEDS_SIGNING;
            stateMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$payment$SigningState = stateMap;
    }
}

/*
 * Fills an array sized to LoginStatus's constants: index 2 holds 1, index 1 holds 2, and the rest
 * stay 0.
 */
package com.cydalia.mep.p2p.feature.login;

/**
 * Ordinal lookup table used when switching over {@link LoginStatus}.
 */
public abstract class LoginScreenStateMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$login$LoginStatus;

    static {
        // LoginStatus needs at least three constants, or the store at index 2 throws an uncaught
        // ArrayIndexOutOfBoundsException.
        int[] ordinals = new int[LoginStatus.values().length];
        try {
            LoginStatus status = LoginStatus.LOADING;
            ordinals[2] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            LoginStatus status = LoginStatus.LOADING;
            ordinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$login$LoginStatus = ordinals;
    }
}

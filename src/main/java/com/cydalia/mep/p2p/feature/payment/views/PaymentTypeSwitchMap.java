/*
 * Builds at class load an ordinal-indexed int table for switches over PaymentType, with zero
 * meaning no case.
 */
package com.cydalia.mep.p2p.feature.payment.views;

import com.cydalia.mep.p2p.feature.payment.PaymentType;

/**
 * Ordinal lookup table used when switching over the payment type.
 */
public abstract class PaymentTypeSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$payment$PaymentType;

    static {
        int[] typeOrdinals = new int[PaymentType.values().length];
        try {
            // Reading SEND first makes a missing constant raise NoSuchFieldError, which skips the
            // write to slot 1.
            PaymentType type = PaymentType.SEND;
            typeOrdinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$payment$PaymentType = typeOrdinals;
    }
}

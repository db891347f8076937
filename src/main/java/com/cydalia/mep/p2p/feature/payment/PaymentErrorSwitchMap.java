/*
 * Builds an int table at class load, indexed by PaymentError ordinal. It gives case 1 for
 * signing_required, case 2 for tupas_signing_required and 0 for every other constant.
 */
package com.cydalia.mep.p2p.feature.payment;

import com.cydalia.mep.p2p.model.json.PaymentError;

// Ordinal-to-case table used by switch statements over PaymentError.
public abstract class PaymentErrorSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$model$json$PaymentError;

    static {
        int[] errorMap = new int[PaymentError.values().length];
        // Each catch lets the table load even if that constant is missing at runtime, and its slot
        // stays 0.
        try {
            errorMap[PaymentError.signing_required.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorMap[PaymentError.tupas_signing_required.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$model$json$PaymentError = errorMap;
    }
}

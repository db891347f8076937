/*
 * Builds a lookup table once, when the class loads, for a switch over Transaction.Type to read at
 * the value's ordinal.
 */
package com.cydalia.mep.p2p.feature.main;

import com.cydalia.mep.p2p.model.json.Transaction;

public abstract class PaymentTypeSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$model$json$Transaction$Type;

    static {
        int[] typeMap = new int[Transaction.Type.values().length];
        try {
            // paymentRequest gets case 1 and every other type keeps 0, the no-case value. If the
            // constant is missing at run time, the NoSuchFieldError is caught and its slot stays
            // 0.
            typeMap[Transaction.Type.paymentRequest.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$model$json$Transaction$Type = typeMap;
        int[] tabMap = new int[MainTab.values().length];
        try {
            tabMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            MainTab home = MainTab.HOME;
            tabMap[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            MainTab home = MainTab.HOME;
            tabMap[1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            MainTab home = MainTab.HOME;
            tabMap[3] = 4;
        } catch (NoSuchFieldError ignored) {}
    }
}

/*
 * Publishes one lookup table, indexed by Transaction.Type ordinal, in which paymentRequest maps to
 * 1 and every other type maps to 0. The table is filled once, when the class loads.
 */
package com.cydalia.mep.p2p.feature.communication;

import com.cydalia.mep.p2p.model.json.Transaction;

public abstract class TransactionSwitchMaps {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$model$json$Transaction$Type;

    static {
        int[] typeMap = new int[Transaction.Type.values().length];
        // If the paymentRequest constant is missing, the NoSuchFieldError is swallowed and the
        // whole table stays at 0 rather than failing class loading.
        try {
            typeMap[Transaction.Type.paymentRequest.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$model$json$Transaction$Type = typeMap;
        int[] actionMap = new int[ItemAction.values().length];
        try {
            actionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] kindMap = new int[AmountColor.values().length];
        try {
            kindMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

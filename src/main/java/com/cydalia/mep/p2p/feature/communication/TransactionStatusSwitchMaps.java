/*
 * Fills three lookup tables once, when the class loads. Each table is indexed by an enum ordinal
 * and holds a small case number, or 0 for values that have no case.
 */
package com.cydalia.mep.p2p.feature.communication;

import com.cydalia.mep.p2p.model.json.Transaction;

public abstract class TransactionStatusSwitchMaps {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$model$json$Transaction$Type;
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$model$json$Transaction$Status;
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$communication$MessageDirection;

    static {
        int[] typeMap = new int[Transaction.Type.values().length];
        // Each entry is set inside its own try, so a constant missing from the enum at runtime
        // leaves its slot at 0 instead of stopping the class from loading. For example,
        // transaction maps to 1 and paymentRequest maps to 2.
        try {
            typeMap[Transaction.Type.transaction.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[Transaction.Type.paymentRequest.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$model$json$Transaction$Type = typeMap;
        int[] statusMap = new int[Transaction.Status.values().length];
        try {
            statusMap[Transaction.Status.pending.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$model$json$Transaction$Status = statusMap;
        int[] directionMap = new int[CommunicationStatus.values().length];
        try {
            directionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$communication$MessageDirection = directionMap;
    }
}

package com.cydalia.mep.p2p.feature.main.views;

import com.cydalia.mep.p2p.model.json.Transaction;

/**
 * Ordinal-to-case tables for switches over Transaction.Type and ContentState. Slots that are never
 * set stay 0.
 */
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$model$json$Transaction$Type;

    static {
        int[] typeMap = new int[Transaction.Type.values().length];
        // If paymentRequest is removed, class loading still succeeds and its slot stays 0.
        try {
            typeMap[Transaction.Type.paymentRequest.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$model$json$Transaction$Type = typeMap;
        // Slots 0 to 4 get cases 1 to 5 by position, so ContentState needs at least five
        // constants. A shorter enum throws ArrayIndexOutOfBoundsException, which these catches do
        // not handle.
        int[] statusMap = new int[com.cydalia.mep.p2p.feature.main.ContentState.values().length];
        try {
            statusMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            com.cydalia.mep.p2p.feature.main.ContentState ok = com.cydalia.mep.p2p.feature.main.ContentState.OK;
            statusMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            com.cydalia.mep.p2p.feature.main.ContentState ok = com.cydalia.mep.p2p.feature.main.ContentState.OK;
            statusMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            com.cydalia.mep.p2p.feature.main.ContentState ok = com.cydalia.mep.p2p.feature.main.ContentState.OK;
            statusMap[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            com.cydalia.mep.p2p.feature.main.ContentState ok = com.cydalia.mep.p2p.feature.main.ContentState.OK;
            statusMap[4] = 5;
        } catch (NoSuchFieldError ignored) {}
    }
}

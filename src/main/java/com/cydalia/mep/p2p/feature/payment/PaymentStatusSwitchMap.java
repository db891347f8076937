/*
 * Builds two int tables at class load for switch statements. The first is sized by the number of
 * PaymentType constants and the second is indexed by PaymentStatus ordinal. Slots that are not set
 * stay 0, which matches no case.
 */
package com.cydalia.mep.p2p.feature.payment;

import com.cydalia.mep.p2p.model.json.PaymentStatus;

// Ordinal-to-case tables used by switch statements over these enums.
public abstract class PaymentStatusSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$payment$PaymentMode;
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$model$json$PaymentStatus;

    static {
        // Writes case numbers 1, 2 and 3 into indices 0, 1 and 2 directly rather than by ordinal.
        int[] modeMap = new int[PaymentType.values().length];
        try {
            PaymentType mode = PaymentType.SEND;
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PaymentType mode = PaymentType.SEND;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PaymentType mode = PaymentType.SEND;
            modeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$payment$PaymentMode = modeMap;
        // CANCELLED maps to case 1, NOTSIGNED to case 2 and FAILED to case 3, and its catch skips
        // any constant missing at runtime.
        int[] statusMap = new int[PaymentStatus.values().length];
        try {
            statusMap[PaymentStatus.CANCELLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PaymentStatus.NOTSIGNED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PaymentStatus.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$model$json$PaymentStatus = statusMap;
    }
}

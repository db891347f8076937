/*
 * Builds, once at class load, an int table indexed by enum ordinal for switch statements to read,
 * where 0 means no matching case.
 */
package com.cydalia.mep.p2p.feature.payment.views;

import com.cydalia.mep.ui.components.PageState;

/**
 * Ordinal lookup tables used when switching over enum values; the published table is the one for PageState.
 */
public abstract class PaymentStateSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$payment$views$PaymentInputField;

    static {
        int[] fieldOrdinals = new int[PaymentInputField.values().length];
        try {
            fieldOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PaymentInputField field = PaymentInputField.MESSAGE;
            fieldOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] pageStateOrdinals = new int[PageState.values().length];
        try {
            // Only ENTERING's slot becomes 1; the catch keeps class loading going if that constant
            // is absent at run time.
            pageStateOrdinals[PageState.ENTERING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$payment$views$PaymentInputField = pageStateOrdinals;
    }
}

package com.cydalia.mep.p2p.feature.main.views;

import com.cydalia.mep.p2p.model.json.Account;

public abstract class BankSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$model$json$Account$Bank;

    static {
        // Only CYDALIA and UNKNOWN get cases 1 and 2. Every other bank stays 0, the no-case value.
        int[] bankMap = new int[Account.Bank.values().length];
        try {
            bankMap[Account.Bank.CYDALIA.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            bankMap[Account.Bank.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$model$json$Account$Bank = bankMap;
    }
}

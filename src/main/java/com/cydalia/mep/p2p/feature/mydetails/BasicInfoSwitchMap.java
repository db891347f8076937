package com.cydalia.mep.p2p.feature.mydetails;

// Maps enum constants to the cases of a switch over them.
public abstract class BasicInfoSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$mydetails$BasicInfoStatus;

    static {
        int[] mapping = new int[MyDetailsStatus.values().length];
        // If LOADING_BASIC_INFO is missing, NoSuchFieldError is swallowed and slot 0 stays 0,
        // matching no case.
        try {
            MyDetailsStatus status = MyDetailsStatus.LOADING_BASIC_INFO;
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$mydetails$BasicInfoStatus = mapping;
    }
}

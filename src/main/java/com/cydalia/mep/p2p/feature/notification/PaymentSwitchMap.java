package com.cydalia.mep.p2p.feature.notification;

// Maps enum constants to the cases of a switch over them.
public abstract class PaymentSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$notification$NotificationType;

    static {
        int[] mapping = new int[NotificationType.values().length];
        // A missing INCOMING_PAYMENT throws NoSuchFieldError, which is swallowed, leaving slot 1
        // at 0 so no case matches.
        try {
            NotificationType type = NotificationType.INCOMING_PAYMENT;
            mapping[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$notification$NotificationType = mapping;
    }
}

package com.cydalia.mep.p2p.feature.notification;

// Maps enum constants to the cases of a switch over them.
public abstract class PaymentSwitchMapAlt {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$notification$NotificationType;

    static {
        int[] mapping = new int[NotificationType.values().length];
        // If INCOMING_PAYMENT is absent the error is swallowed and slot 1 stays 0, matching no
        // case.
        try {
            NotificationType type = NotificationType.INCOMING_PAYMENT;
            mapping[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$notification$NotificationType = mapping;
    }
}

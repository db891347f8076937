package com.cydalia.mep.p2p.feature.notification;

// Maps enum constants to the cases of a switch over them.
public abstract class PaymentSwitchMapSecond {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$notification$NotificationType;

    static {
        int[] mapping = new int[NotificationType.values().length];
        // A missing INCOMING_PAYMENT leaves slot 1 at 0 instead of failing class loading.
        try {
            NotificationType type = NotificationType.INCOMING_PAYMENT;
            mapping[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$notification$NotificationType = mapping;
    }
}

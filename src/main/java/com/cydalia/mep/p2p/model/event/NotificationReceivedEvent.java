/*
 * Immutable event carrying one P2PNotification; the constructor stores the reference as given,
 * with no null check, so subscribers may see null.
 */
package com.cydalia.mep.p2p.model.event;

import com.cydalia.mep.p2p.feature.notification.P2PNotification;

public final class NotificationReceivedEvent {
    public final P2PNotification notification;

    public NotificationReceivedEvent(P2PNotification notification) {
        this.notification = notification;
    }
}

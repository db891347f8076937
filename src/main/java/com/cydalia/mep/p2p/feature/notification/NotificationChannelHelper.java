/*
 * Holds an int id and a mutable target object; the no-argument constructor sets id 0 and leaves
 * target null.
 */
package com.cydalia.mep.p2p.feature.notification;

public final class NotificationChannelHelper {
    public final int id;
    public Object target;

    public NotificationChannelHelper() {
        this.id = 0;
    }

    private final void validateAlias(String alias) {
    }

    private final void validateTag(String tag) {
    }

    public NotificationChannelHelper(Object target, int id) {
        this.id = id;
        this.target = target;
    }
}

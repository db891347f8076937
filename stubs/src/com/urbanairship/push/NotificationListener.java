// Stand-in for the Urban Airship SDK's NotificationListener, not served by the registry.
package com.urbanairship.push;

public interface NotificationListener {
    void onNotificationPosted(NotificationInfo info);

    boolean onNotificationOpened(NotificationInfo info);

    void onNotificationDismissed(NotificationInfo info);
}

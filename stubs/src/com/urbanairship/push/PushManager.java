// Stand-in for the Urban Airship SDK's PushManager, not served by the registry. Pushes reach it
// through onPushReceived and notification taps through onNotificationOpened, as the SDK's
// messaging service and notification receiver would hand them over.
package com.urbanairship.push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {

    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final List<PushTokenListener> tokenListeners = new CopyOnWriteArrayList<>();
    private volatile NotificationListener notificationListener;
    private volatile boolean userNotificationsEnabled;
    private volatile String pushToken;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    public void addPushTokenListener(PushTokenListener listener) {
        tokenListeners.add(listener);
    }

    public void onTokenReceived(String token) {
        pushToken = token;
        for (PushTokenListener listener : tokenListeners) {
            listener.onPushTokenUpdated(token);
        }
    }

    public void onPushReceived(PushMessage message) {
        for (PushListener listener : pushListeners) {
            // notificationPosted is only the user-notifications flag here. The stub posts no
            // notification and never calls the NotificationListener's onNotificationPosted,
            // whereas the SDK reports whether it actually posted one.
            listener.onPushReceived(message, userNotificationsEnabled);
        }
    }

    public boolean onNotificationOpened(NotificationInfo info) {
        NotificationListener listener = notificationListener;
        return listener != null && listener.onNotificationOpened(info);
    }
}

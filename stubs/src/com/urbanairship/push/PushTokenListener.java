// Stand-in for the Urban Airship SDK's PushTokenListener, not served by the registry.
package com.urbanairship.push;

public interface PushTokenListener {
    void onPushTokenUpdated(String token);
}

// Stand-in for the Urban Airship SDK's channel listener, not served by the registry.
package com.urbanairship.channel;

public interface AirshipChannelListener {
    void onChannelCreated(String channelId);

    void onChannelUpdated(String channelId);
}

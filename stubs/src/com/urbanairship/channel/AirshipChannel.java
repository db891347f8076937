// Stand-in for the Urban Airship SDK's AirshipChannel, not served by the registry.
package com.urbanairship.channel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AirshipChannel {

    private final List<AirshipChannelListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String id;

    /** The channel id, or null before the channel is created. */
    public String getId() {
        return id;
    }

    public void addChannelListener(AirshipChannelListener listener) {
        listeners.add(listener);
    }

    public void onCreated(String channelId) {
        id = channelId;
        for (AirshipChannelListener listener : listeners) {
            listener.onChannelCreated(channelId);
        }
    }
}

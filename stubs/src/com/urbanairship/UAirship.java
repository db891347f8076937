// Stand-in for the Urban Airship SDK (com.urbanairship:urbanairship-core), not served by the
// registry. Only the members the app calls; no Airship cloud is reached: take-off creates the
// channel and the push token locally.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

import java.util.UUID;

public class UAirship {

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static volatile UAirship instance;
    private static volatile boolean flying;
    private static volatile boolean takingOff;

    private final Application application;
    private final PushManager pushManager = new PushManager();
    private final AirshipChannel channel = new AirshipChannel();
    private final PrivacyManager privacyManager = new PrivacyManager();

    private UAirship(Application application) {
        this.application = application;
    }

    /** Starts the SDK; the callback runs once it is ready. */
    public static void takeOff(Application application, OnReadyCallback callback) {
        synchronized (UAirship.class) {
            // A repeat call keeps the first instance, ignores its application and still runs the
            // callback at once on the calling thread. The SDK instead refuses a second take-off
            // and does the take-off on a background thread.
            if (instance == null) {
                takingOff = true;
                UAirship airship = new UAirship(application);
                airship.pushManager.onTokenReceived(UUID.randomUUID().toString());
                airship.channel.onCreated(UUID.randomUUID().toString());
                instance = airship;
                flying = true;
                takingOff = false;
            }
        }
        if (callback != null) {
            callback.onAirshipReady(instance);
        }
    }

    public static UAirship shared() {
        UAirship airship = instance;
        if (airship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return airship;
    }

    public static boolean isFlying() {
        return flying;
    }

    public static boolean isTakingOff() {
        return takingOff;
    }

    public Application getApplicationContext() {
        return application;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }
}

// Stand-in for the Tealium Android library (com.tealium:library), not served by the registry.
// Only the members the app calls; nothing leaves the device: each tracked event is written to
// the log under the instance's account and profile.
package com.tealium.library;

import android.app.Application;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Tealium {

    private static final Map<String, Tealium> INSTANCES = new ConcurrentHashMap<>();

    private final Config config;

    private Tealium(Config config) {
        this.config = config;
    }

    /** Creates the named instance, replacing one of the same name. */
    public static Tealium createInstance(String name, Config config) {
        Tealium tealium = new Tealium(config);
        INSTANCES.put(name, tealium);
        return tealium;
    }

    public static Tealium getInstance(String name) {
        return INSTANCES.get(name);
    }

    /** Tracks an event with its data. */
    public void trackEvent(String eventName, Map<String, ?> data) {
        Log.i("Tealium", config.account + "/" + config.profile + " event " + eventName + " " + data);
    }

    /** Tracks data that carries no event name of its own. */
    public void track(Map<String, ?> data) {
        Log.i("Tealium", config.account + "/" + config.profile + " " + data);
    }

    public static final class Config {
        final Application application;
        final String account;
        final String profile;
        final String environment;

        private Config(Application application, String account, String profile, String environment) {
            this.application = application;
            this.account = account;
            this.profile = profile;
            this.environment = environment;
        }

        public static Config create(Application application, String account, String profile, String environment) {
            return new Config(application, account, profile, environment);
        }
    }
}

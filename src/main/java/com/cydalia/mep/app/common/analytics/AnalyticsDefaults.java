/*
 * Forces screen analytics initialisation through ScreenIndex, then exposes the shared
 * AnalyticsHolder instance as configuration.
 */
package com.cydalia.mep.app.common.analytics;

public abstract class AnalyticsDefaults {
    public static final AnalyticsHolder configuration;

    static {
        int screenIndex = ScreenIndex.LOADED;
        configuration = AnalyticsHolder.INSTANCE;
    }
}

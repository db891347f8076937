/*
 * The static initialiser sets LOADED to 0 and reads the "/splash" and "/splash-error" URIs back
 * out of single-entry screen maps.
 */
package com.cydalia.mep.app.common.analytics;

public abstract class SplashScreenAnalytics {
    public static final int LOADED;

    static {
        LOADED = 0;
        String splashScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/splash")).get("wa_screen_uri");
        String splashErrorScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/splash-error")).get("wa_screen_uri");
    }
}

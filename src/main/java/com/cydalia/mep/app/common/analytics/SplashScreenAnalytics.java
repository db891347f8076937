package com.cydalia.mep.app.common.analytics;

public abstract class SplashScreenAnalytics {
    public static final int LOADED;

    static {
        LOADED = 0;
        // Two screens only: the normal splash and its error variant, each with its own URI.
        String splashScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/splash"));
        String splashErrorScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/splash-error"));
    }
}

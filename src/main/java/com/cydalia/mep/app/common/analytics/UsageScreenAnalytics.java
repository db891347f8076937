package com.cydalia.mep.app.common.analytics;

import java.util.HashMap;

public abstract class UsageScreenAnalytics {
    public static final int LOADED;

    static {
        LOADED = 0;
        // Screen URIs nest under /usage: the overview, then spending and aland-index as sub-paths.
        // Changing the parent path means changing all three.
        String usageScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/usage"));
        String spendingScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/usage/spending"));
        String alandIndexScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/usage/aland-index"));
        kotlin.collections.r emptyMap = kotlin.collections.r.b;
        com.bumptech.glide.d.v("wa_screen_uri");
        new HashMap<>();
        kotlin.collections.t.x(emptyMap);
    }
}

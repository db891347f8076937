/*
 * The static initialiser sets LOADED to 0 and reads the usage, spending and index screen URIs out
 * of single-entry maps. It then takes an empty map, a set naming wa_screen_uri and a mutable copy.
 */
package com.cydalia.mep.app.common.analytics;

import java.util.HashMap;

public abstract class UsageScreenAnalytics {
    public static final int LOADED;

    static {
        LOADED = 0;
        String usageScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/usage")).get("wa_screen_uri");
        String spendingScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/usage/spending")).get("wa_screen_uri");
        String alandIndexScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/usage/aland-index")).get("wa_screen_uri");
        java.util.Map emptyMap = kotlin.collections.MapsKt.emptyMap();
        kotlin.collections.SetsKt.setOf("wa_screen_uri");
        new HashMap<>();
        // Copying an empty map yields a map with no entries, so this copy holds no wa_screen_uri
        // value.
        kotlin.collections.MapsKt.toMutableMap(emptyMap);
    }
}

/*
 * The static initialiser sets LOADED to 0 and builds the four-key search-initiated event map,
 * keeping only its "/search" URI in a local.
 */
package com.cydalia.mep.app.common.analytics;

import kotlin.Pair;

public abstract class SearchScreenAnalytics {
    public static final int LOADED;

    static {
        LOADED = 0;
        String searchInitiatedScreen = (String) kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/search"),
                new Pair<>("wa_event_label", "search-initiated"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "other")).get("wa_screen_uri");
    }
}

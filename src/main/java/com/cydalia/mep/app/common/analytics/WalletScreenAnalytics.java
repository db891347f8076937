/*
 * The static initialiser sets LOADED to 0 and builds the "/wallet" screen map plus three event
 * maps on that same URI, reading only the URI from each.
 */
package com.cydalia.mep.app.common.analytics;

import kotlin.Pair;

public abstract class WalletScreenAnalytics {
    public static final int LOADED;

    static {
        LOADED = 0;
        String walletScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/wallet")).get("wa_screen_uri");
        // The card strip click is typed "link", the only wallet event here not typed "event".
        String cardStripScreen = (String) kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/wallet"),
                new Pair<>("wa_event_label", "card-strip-click"), new Pair<>("wa_event_event", "link"),
                new Pair<>("wa_event_component", "button")).get("wa_screen_uri");
        // Scrolling the transaction list uses a "scroll" component, while the search bar
        // impression below uses "other".
        String scrollTransactionsScreen = (String) kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/wallet"),
                new Pair<>("wa_event_label", "wallet-scroll-transactions"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "scroll")).get("wa_screen_uri");
        String searchBarScreen = (String) kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/wallet"),
                new Pair<>("wa_event_label", "wallet-search-bar-impression"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "other")).get("wa_screen_uri");
    }
}

/*
 * Holds the card screen URIs as strings. Each field builds a one-pair or four-pair analytics map
 * and reads back its wa_screen_uri value when the class initializes, which happens the first time
 * INIT is read.
 */
package com.cydalia.mep.app.common.analytics;

public abstract class CardScreens {

    public static final int INIT;

    static {
        // Not a compile-time constant, so reading it loads this class
        INIT = 0;
    }

    private static final String cardsScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/cards")).get("wa_screen_uri");

    /**
     * The map holds only the wa_screen_uri pair, so the lookup returns its value and this field is
     * "/cards-empty".
     */
    static final String emptyScreenUri = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/cards-empty")).get("wa_screen_uri");

    static final String errorScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/cards-error")).get("wa_screen_uri");

    static final String tuohiApplicationScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/cards-tuohi-application")).get("wa_screen_uri");

    /**
     * Only the wa_screen_uri entry is read, so this string is "/cards". The label, event type and
     * component pairs exist only inside the temporary map.
     */
    static final String openInMobileBankEvent =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/cards"),new kotlin.Pair<>("wa_event_label", "cards-open-in-mobile-bank"),new kotlin.Pair<>("wa_event_event", "offsite"),new kotlin.Pair<>("wa_event_component", "button")).get("wa_screen_uri");
}

package com.cydalia.mep.app.common.analytics;

public abstract class CardScreens {

    public static final int INIT;

    static {
        // Not a compile-time constant, so reading it loads this class
        INIT = 0;
    }

    /**
     * Private, unlike the other constants here, so only this class can read it.
     */
    private static final String cardsScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/cards"));

    static final String emptyScreenUri = (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/cards-empty"));

    static final String errorScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/cards-error"));

    static final String tuohiApplicationScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/cards-tuohi-application"));

    /**
     * Marked "offsite" rather than "link", on the "/cards" screen that cardsScreenUri also names.
     */
    static final String openInMobileBankEvent =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", kotlin.collections.t.s(new kotlin.d("wa_screen_uri", "/cards"),new kotlin.d("wa_event_label", "cards-open-in-mobile-bank"),new kotlin.d("wa_event_event", "offsite"),new kotlin.d("wa_event_component", "button")));
}

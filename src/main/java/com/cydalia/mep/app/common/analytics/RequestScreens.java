package com.cydalia.mep.app.common.analytics;

public abstract class RequestScreens {

    public static final int INIT;

    static {
        // Not a compile-time constant, so reading it loads this class
        INIT = 0;
    }

    /**
     * Initialized in textual order after INIT; any failure here aborts loading of the whole class.
     */
    static final String requestScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/request"));

    /**
     * Event maps carry the "/request" path plus label, event type and component.
     */
    static final String shareLinkEvent =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", kotlin.collections.t.s(new kotlin.d("wa_screen_uri", "/request"),new kotlin.d("wa_event_label", "request-share-link"),new kotlin.d("wa_event_event", "link"),new kotlin.d("wa_event_component", "button")));

    static final String shareConfirmedScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/request-share-confirmed"));

    /**
     * The label matches the path of selectContactScreenUri below, but this is a button event on
     * "/request".
     */
    static final String selectContactEvent =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", kotlin.collections.t.s(new kotlin.d("wa_screen_uri", "/request"),new kotlin.d("wa_event_label", "request-select-contact"),new kotlin.d("wa_event_event", "link"),new kotlin.d("wa_event_component", "button")));

    static final String selectContactScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/request-select-contact"));

    static final String confirmationScreenUri = (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/request-confirmation"));

    static final String successScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/request-success"));

    static final String failScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/request-fail"));
}

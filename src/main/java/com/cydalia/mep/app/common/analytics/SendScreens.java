package com.cydalia.mep.app.common.analytics;

public abstract class SendScreens {

    /**
     * Only public member; reading it is how callers force the private constants below to be
     * computed.
     */
    public static final int INIT;

    static {
        // Not a compile-time constant, so reading it loads this class
        INIT = 0;
    }

    /**
     * Initializers run top to bottom after the static block sets INIT.
     */
    private static final String sendScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/send"));

    /**
     * Event on the "/send" screen itself; scanQrCodeEvent below differs only in its label.
     */
    private static final String transferEvent = (String) androidx.work.impl.workers.a.d("wa_screen_uri",kotlin.collections.t.s(new kotlin.d("wa_screen_uri", "/send"),new kotlin.d("wa_event_label", "transfer"),new kotlin.d("wa_event_event", "link"),new kotlin.d("wa_event_component", "button")));

    private static final String scanQrCodeEvent =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", kotlin.collections.t.s(new kotlin.d("wa_screen_uri", "/send"),new kotlin.d("wa_event_label", "scan-qr-code"),new kotlin.d("wa_event_event", "link"),new kotlin.d("wa_event_component", "button")));

    /**
     * Follow-on screens use their own "/send-..." paths instead of event maps.
     */
    private static final String selectContactScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/send-select-contact"));

    private static final String confirmationScreenUri = (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/send-confirmation"));

    private static final String successScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/send-success"));

    private static final String failScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/send-fail"));

    private static final String unknownScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/send-unknown"));
}

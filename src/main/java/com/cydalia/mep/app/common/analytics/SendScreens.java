/*
 * Holds the send-flow screen URIs and two send-screen link events as private strings, each read
 * from the wa_screen_uri entry of a map built during class initialization. The flow covers send,
 * contact selection, confirmation, success, failure and an unknown outcome. Reading INIT from
 * another class, as AnalyticsHolder does, is what runs these initializers.
 */
package com.cydalia.mep.app.common.analytics;

public abstract class SendScreens {

    public static final int INIT;

    static {
        // Not a compile-time constant, so reading it loads this class
        INIT = 0;
    }

    /**
     * A one-pair map read by its own key yields "/send".
     */
    private static final String sendScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/send")).get("wa_screen_uri");

    /**
     * Only wa_screen_uri is read, so transferEvent is "/send". The transfer label, link type and
     * button component are built and then left behind.
     */
    private static final String transferEvent = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/send"),new kotlin.Pair<>("wa_event_label", "transfer"),new kotlin.Pair<>("wa_event_event", "link"),new kotlin.Pair<>("wa_event_component", "button")).get("wa_screen_uri");

    /**
     * This also resolves to "/send", the same string as transferEvent and sendScreenUri.
     */
    private static final String scanQrCodeEvent =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/send"),new kotlin.Pair<>("wa_event_label", "scan-qr-code"),new kotlin.Pair<>("wa_event_event", "link"),new kotlin.Pair<>("wa_event_component", "button")).get("wa_screen_uri");

    private static final String selectContactScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/send-select-contact")).get("wa_screen_uri");

    private static final String confirmationScreenUri = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/send-confirmation")).get("wa_screen_uri");

    private static final String successScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/send-success")).get("wa_screen_uri");

    private static final String failScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/send-fail")).get("wa_screen_uri");

    /**
     * The last URI, "/send-unknown", is the value for an outcome that is neither success nor
     * failure.
     */
    private static final String unknownScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/send-unknown")).get("wa_screen_uri");
}

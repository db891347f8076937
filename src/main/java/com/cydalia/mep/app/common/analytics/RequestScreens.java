/*
 * Holds the request-flow screen URIs and two request-screen link events as strings. Each is read
 * from the wa_screen_uri entry of an analytics map built when the class initializes. The values
 * cover the request screen, sharing, contact selection, confirmation, success and failure, in that
 * order.
 */
package com.cydalia.mep.app.common.analytics;

public abstract class RequestScreens {

    public static final int INIT;

    static {
        // Not a compile-time constant, so reading it loads this class
        INIT = 0;
    }

    static final String requestScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/request")).get("wa_screen_uri");

    /**
     * Only wa_screen_uri is read, so shareLinkEvent is "/request". The request-share-link label,
     * link type and button component are not stored.
     */
    static final String shareLinkEvent =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/request"),new kotlin.Pair<>("wa_event_label", "request-share-link"),new kotlin.Pair<>("wa_event_event", "link"),new kotlin.Pair<>("wa_event_component", "button")).get("wa_screen_uri");

    static final String shareConfirmedScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/request-share-confirmed")).get("wa_screen_uri");

    /**
     * This field also resolves to "/request", so it equals both requestScreenUri and
     * shareLinkEvent.
     */
    static final String selectContactEvent =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/request"),new kotlin.Pair<>("wa_event_label", "request-select-contact"),new kotlin.Pair<>("wa_event_event", "link"),new kotlin.Pair<>("wa_event_component", "button")).get("wa_screen_uri");

    /**
     * The name matches a field in SendScreens, but each class keeps its own value: here
     * "/request-select-contact", there "/send-select-contact".
     */
    static final String selectContactScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/request-select-contact")).get("wa_screen_uri");

    static final String confirmationScreenUri = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/request-confirmation")).get("wa_screen_uri");

    static final String successScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/request-success")).get("wa_screen_uri");

    static final String failScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/request-fail")).get("wa_screen_uri");
}

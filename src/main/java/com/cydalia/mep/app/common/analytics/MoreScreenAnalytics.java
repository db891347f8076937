/*
 * Builds, in its static initialiser, the analytics maps for the more screen, its sub-screens and
 * its events, and reads each map's wa_screen_uri value into a local. Screen entries are
 * single-pair maps. Event entries add a label, an event type and a component under the wa_event_
 * keys. Each of the four events held as a Map variable is followed by a set naming wa_event_value,
 * an empty HashMap and a mutable copy of that map.
 */
package com.cydalia.mep.app.common.analytics;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public abstract class MoreScreenAnalytics {
    public static final int LOADED;

    static {
        // LOADED is assigned here rather than at its declaration, so it is not a compile-time
        // constant, and any read of it from another class still initialises this class.
        LOADED = 0;
        // Each screen line wraps one URI in a single-entry map and reads it straight back, so the
        // local equals the literal path; for example, moreScreen is "/more".
        String moreScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/more")).get("wa_screen_uri");
        String faqScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/faq")).get("wa_screen_uri");
        String aboutScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/about-examplebank-wallet")).get("wa_screen_uri");
        String termsScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/terms-and-conditions")).get("wa_screen_uri");
        String licencesScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/open-source-licences")).get("wa_screen_uri");
        String tutorialScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/tutorial")).get("wa_screen_uri");
        String feedbackScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/send-feedback")).get("wa_screen_uri");
        String wrappInfoScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/wrapp-info")).get("wa_screen_uri");
        String smartWatchesScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/smart-watches-info")).get("wa_screen_uri");
        String postApprovalScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/post-approval-devices")).get("wa_screen_uri");
        String howToPayScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/how-to-pay-info")).get("wa_screen_uri");
        // Event maps carry four keys, but get returns only the URI, so this local equals the
        // post-approval devices path while the label stays inside the map.
        String postApprovalVerifyScreen = (String) kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/post-approval-devices"),
                new Pair<>("wa_event_label", "post-approval-verify"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "button")).get("wa_screen_uri");
        // This event is typed background with an other component, unlike the button and selector
        // events around it.
        Map postApprovalOperationEvent = kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/post-approval-devices"),
                new Pair<>("wa_event_label", "post-approval-verify-operation"),
                new Pair<>("wa_event_event", "background"), new Pair<>("wa_event_component", "other"));
        kotlin.collections.SetsKt.setOf("wa_event_value");
        new HashMap<>();
        // toMutableMap builds a separate mutable copy of the same four entries, so
        // postApprovalOperationEvent itself is unchanged.
        kotlin.collections.MapsKt.toMutableMap(postApprovalOperationEvent);
        String postApprovalOperationScreen = (String) postApprovalOperationEvent.get("wa_screen_uri");
        // The three toggles repeat the same steps with a selector component: build the map, the
        // set, an empty HashMap and a copy, then read the URI, which is "/more" for each.
        Map showBalanceEvent = kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/more"),
                new Pair<>("wa_event_label", "more-toggle-show-balance"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "selector"));
        kotlin.collections.SetsKt.setOf("wa_event_value");
        new HashMap<>();
        kotlin.collections.MapsKt.toMutableMap(showBalanceEvent);
        String showBalanceScreen = (String) showBalanceEvent.get("wa_screen_uri");
        Map benefitsEvent = kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/more"),
                new Pair<>("wa_event_label", "more-toggle-examplebank-benefits"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "selector"));
        kotlin.collections.SetsKt.setOf("wa_event_value");
        new HashMap<>();
        kotlin.collections.MapsKt.toMutableMap(benefitsEvent);
        String benefitsScreen = (String) benefitsEvent.get("wa_screen_uri");
        Map eReceiptEvent = kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/more"),
                new Pair<>("wa_event_label", "more-toggle-ereceipt"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "selector"));
        kotlin.collections.SetsKt.setOf("wa_event_value");
        new HashMap<>();
        kotlin.collections.MapsKt.toMutableMap(eReceiptEvent);
        String eReceiptScreen = (String) eReceiptEvent.get("wa_screen_uri");
    }
}

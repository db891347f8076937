/*
 * Builds, in its static initialiser, the analytics maps for the transaction details screens and
 * the events raised on them, and reads each map's wa_screen_uri into a local. Three screen maps
 * hold only a URI. Six event maps add a label, an event type and a component, and the component is
 * button in every case. The two category-change events are held as Map variables, and each is
 * followed by a wa_event_value set, an empty HashMap and a mutable copy. LOADED is set first in
 * the block, so a read of it from elsewhere triggers all of this.
 */
package com.cydalia.mep.app.common.analytics;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public abstract class TransactionDetailsAnalytics {
    public static final int LOADED;

    static {
        LOADED = 0;
        String detailsScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/transaction-details")).get("wa_screen_uri");
        String detailsErrorScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/transaction-details-error")).get("wa_screen_uri");
        String categorySelectionScreen = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/transaction-details-category-selection")).get("wa_screen_uri");
        // The change-category event uses the category-selection path rather than the details path,
        // so its URI differs from the later button events.
        Map changeCategoryEvent = kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/transaction-details-category-selection"),
                new Pair<>("wa_event_label", "transaction-details-change-category"),
                new Pair<>("wa_event_event", "event"), new Pair<>("wa_event_component", "button"));
        kotlin.collections.SetsKt.setOf("wa_event_value");
        new HashMap<>();
        kotlin.collections.MapsKt.toMutableMap(changeCategoryEvent);
        String changeCategoryScreen = (String) changeCategoryEvent.get("wa_screen_uri");
        // Merchant category changes use their own "/merchant-category-selection" URI, a path with
        // no matching screen map in this block.
        Map merchantCategoryEvent = kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/merchant-category-selection"),
                new Pair<>("wa_event_label", "merchant-change-category"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "button"));
        kotlin.collections.SetsKt.setOf("wa_event_value");
        new HashMap<>();
        kotlin.collections.MapsKt.toMutableMap(merchantCategoryEvent);
        String merchantCategoryScreen = (String) merchantCategoryEvent.get("wa_screen_uri");
        // This event and the three below all share the "/transaction-details" URI, so the locals
        // differ only by name.
        String flagMerchantScreen = (String) kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/transaction-details"),
                new Pair<>("wa_event_label", "flag-incorrect-merchant"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "button")).get("wa_screen_uri");
        String disputeScreen = (String) kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/transaction-details"),
                new Pair<>("wa_event_label", "dispute-transaction-opened"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "button")).get("wa_screen_uri");
        // Unlike the other button events here, opening the merchant location is typed "offsite"
        // rather than "event".
        String merchantLocationScreen = (String) kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/transaction-details"),
                new Pair<>("wa_event_label", "open-merchant-location"), new Pair<>("wa_event_event", "offsite"),
                new Pair<>("wa_event_component", "button")).get("wa_screen_uri");
        String eReceiptScreen = (String) kotlin.collections.MapsKt.mapOf(new Pair<>("wa_screen_uri", "/transaction-details"),
                new Pair<>("wa_event_label", "open-ereceipt"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "button")).get("wa_screen_uri");
    }
}

package com.cydalia.mep.app.common.analytics;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Holds no state; all work is in the static block, which runs once, when another class first reads
 * LOADED.
 */
public abstract class MoreScreenAnalytics {
    /**
     * Assigned in the static block rather than at its declaration, so it is not a compile-time
     * constant and reads are not inlined; each read forces this class to initialise.
     */
    public static final int LOADED;

    static {
        LOADED = 0;
        // A failing String cast here throws during class initialisation, which surfaces as
        // ExceptionInInitializerError in whichever class first reads LOADED.
        String moreScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/more"));
        String faqScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/faq"));
        String aboutScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/about-examplebank-wallet"));
        String termsScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/terms-and-conditions"));
        String licencesScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/open-source-licences"));
        String tutorialScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/tutorial"));
        String feedbackScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/send-feedback"));
        String wrappInfoScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/wrapp-info"));
        String smartWatchesScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/smart-watches-info"));
        String postApprovalScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/post-approval-devices"));
        String howToPayScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                androidx.work.impl.workers.a.k("wa_screen_uri", "/how-to-pay-info"));
        // Event maps carry four keys: screen URI, label, event type and component. This one is
        // raised from /post-approval-devices.
        String postApprovalVerifyScreen = (String) androidx.work.impl.workers.a.d("wa_screen_uri",
                kotlin.collections.t.s(new Pair<>("wa_screen_uri", "/post-approval-devices"),
                new Pair<>("wa_event_label", "post-approval-verify"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "button")));
        // Shares the screen URI of the verify event above. It differs by label and by being a
        // background event on an "other" component.
        Map postApprovalOperationEvent = kotlin.collections.t.s(new Pair<>("wa_screen_uri", "/post-approval-devices"),
                new Pair<>("wa_event_label", "post-approval-verify-operation"),
                new Pair<>("wa_event_event", "background"), new Pair<>("wa_event_component", "other"));
        com.bumptech.glide.d.v("wa_event_value");
        new HashMap<>();
        kotlin.collections.t.x(postApprovalOperationEvent);
        String postApprovalOperationScreen = (String) postApprovalOperationEvent.get("wa_screen_uri");
        // The three /more toggle events below differ only by label. All are "event" type on a
        // "selector" component.
        Map showBalanceEvent = kotlin.collections.t.s(new Pair<>("wa_screen_uri", "/more"),
                new Pair<>("wa_event_label", "more-toggle-show-balance"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "selector"));
        com.bumptech.glide.d.v("wa_event_value");
        new HashMap<>();
        kotlin.collections.t.x(showBalanceEvent);
        String showBalanceScreen = (String) showBalanceEvent.get("wa_screen_uri");
        Map benefitsEvent = kotlin.collections.t.s(new Pair<>("wa_screen_uri", "/more"),
                new Pair<>("wa_event_label", "more-toggle-examplebank-benefits"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "selector"));
        com.bumptech.glide.d.v("wa_event_value");
        new HashMap<>();
        kotlin.collections.t.x(benefitsEvent);
        String benefitsScreen = (String) benefitsEvent.get("wa_screen_uri");
        Map eReceiptEvent = kotlin.collections.t.s(new Pair<>("wa_screen_uri", "/more"),
                new Pair<>("wa_event_label", "more-toggle-ereceipt"), new Pair<>("wa_event_event", "event"),
                new Pair<>("wa_event_component", "selector"));
        com.bumptech.glide.d.v("wa_event_value");
        new HashMap<>();
        kotlin.collections.t.x(eReceiptEvent);
        String eReceiptScreen = (String) eReceiptEvent.get("wa_screen_uri");
    }
}

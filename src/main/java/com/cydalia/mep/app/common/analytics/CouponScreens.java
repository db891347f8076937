package com.cydalia.mep.app.common.analytics;

public abstract class CouponScreens {

    public static final int INIT;

    static {
        // Not a compile-time constant, so reading it loads this class
        INIT = 0;
    }

    /**
     * Screen paths share the "/coupons-" prefix, and each resolves once when the class
     * initializes.
     */
    static final String consentScreenUri = (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/coupons-consent"));

    static final String redeemingScreenUri = (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/coupons-redeeming-in-progress"));

    static final String couponsListScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/coupons-list"));

    static final String couponsPromoScreenUri = (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/coupons-promo"));

    /**
     * Unlike the link events elsewhere, this one uses "event" as its type. Its path matches
     * couponsListScreenUri.
     */
    static final String openBenefitsPromoEvent =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", kotlin.collections.t.s(new kotlin.d("wa_screen_uri", "/coupons-list"),new kotlin.d("wa_event_label", "open-benefits-promo"),new kotlin.d("wa_event_event", "event"),new kotlin.d("wa_event_component", "button")));
}

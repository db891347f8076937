/*
 * Holds the coupon screen URIs as strings, each taken from the wa_screen_uri entry of a small
 * analytics map built during class initialization. Reading INIT from elsewhere starts that
 * initialization.
 */
package com.cydalia.mep.app.common.analytics;

public abstract class CouponScreens {

    public static final int INIT;

    static {
        // Not a compile-time constant, so reading it loads this class
        INIT = 0;
    }

    /**
     * A single-pair map read by its own key gives back the value, so consentScreenUri is
     * "/coupons-consent".
     */
    static final String consentScreenUri = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/coupons-consent")).get("wa_screen_uri");

    static final String redeemingScreenUri = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/coupons-redeeming-in-progress")).get("wa_screen_uri");

    static final String couponsListScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/coupons-list")).get("wa_screen_uri");

    static final String couponsPromoScreenUri = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/coupons-promo")).get("wa_screen_uri");

    /**
     * Only the wa_screen_uri entry is read, so this field equals "/coupons-list", the same value
     * as couponsListScreenUri. The open-benefits-promo label and the other pairs are not kept.
     */
    static final String openBenefitsPromoEvent =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/coupons-list"),new kotlin.Pair<>("wa_event_label", "open-benefits-promo"),new kotlin.Pair<>("wa_event_event", "event"),new kotlin.Pair<>("wa_event_component", "button")).get("wa_screen_uri");
}

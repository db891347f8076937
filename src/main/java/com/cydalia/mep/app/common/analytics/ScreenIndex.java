/*
 * Exposes LOADED, which is assigned in the static block so that reading it initialises
 * ScreenIndex. That in turn reads each screen class's field in the listed order, and a class is
 * initialised at most once however often it is read.
 */
package com.cydalia.mep.app.common.analytics;

public abstract class ScreenIndex {
    public static final int LOADED;

    static {
        LOADED = 0;
        // Reading each field makes sure every screen class is initialised.
        int authScreens = AuthScreens.INIT;
        int searchScreen = SearchScreenAnalytics.LOADED;
        int splashScreen = SplashScreenAnalytics.LOADED;
        int walletScreen = WalletScreenAnalytics.LOADED;
        int cardScreens = CardScreens.INIT;
        int usageScreen = UsageScreenAnalytics.LOADED;
        int moreScreen = MoreScreenAnalytics.LOADED;
        int transactionDetails = TransactionDetailsAnalytics.LOADED;
        int couponScreens = CouponScreens.INIT;
    }
}

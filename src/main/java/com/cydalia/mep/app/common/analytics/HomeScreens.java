package com.cydalia.mep.app.common.analytics;

public abstract class HomeScreens {

  public static final int INIT;

  static {
    // Not a compile-time constant, so reading it loads this class
    INIT = 0;
  }

  /**
   * Each String cast runs during class initialization. A non-String result throws there, and every
   * later access fails with NoClassDefFoundError.
   */
  static final String homeScreenUri = (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/home"));

  static final String chatScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/chat"));

  /**
   * Both events reuse the "/home" path, "link" and "button", and differ only in label.
   */
  static final String viewPaymentRequest =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", kotlin.collections.t.s(new kotlin.d("wa_screen_uri", "/home"),new kotlin.d("wa_event_label", "view-payment-request"),new kotlin.d("wa_event_event", "link"),new kotlin.d("wa_event_component", "button")));

  static final String viewIntroductionRequest = (String) androidx.work.impl.workers.a.d("wa_screen_uri", kotlin.collections.t.s(new kotlin.d("wa_screen_uri", "/home"),new kotlin.d("wa_event_label", "view-introduction-request"),new kotlin.d("wa_event_event", "link"),new kotlin.d("wa_event_component", "button")));
}

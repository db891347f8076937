/*
 * Holds the home and chat screen URIs and two home-screen link events as strings. Each string is
 * the wa_screen_uri entry of an analytics map built when the class initializes.
 */
package com.cydalia.mep.app.common.analytics;

public abstract class HomeScreens {

  public static final int INIT;

  static {
    // Not a compile-time constant, so reading it loads this class
    INIT = 0;
  }

  static final String homeScreenUri = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/home")).get("wa_screen_uri");

  static final String chatScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/chat")).get("wa_screen_uri");

  /**
   * The lookup reads only wa_screen_uri, so viewPaymentRequest is "/home". The
   * view-payment-request label, link type and button component stay in the discarded map.
   */
  static final String viewPaymentRequest =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/home"),new kotlin.Pair<>("wa_event_label", "view-payment-request"),new kotlin.Pair<>("wa_event_event", "link"),new kotlin.Pair<>("wa_event_component", "button")).get("wa_screen_uri");

  /**
   * This field also resolves to "/home", so the two request fields hold equal strings.
   */
  static final String viewIntroductionRequest = (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/home"),new kotlin.Pair<>("wa_event_label", "view-introduction-request"),new kotlin.Pair<>("wa_event_event", "link"),new kotlin.Pair<>("wa_event_component", "button")).get("wa_screen_uri");
}

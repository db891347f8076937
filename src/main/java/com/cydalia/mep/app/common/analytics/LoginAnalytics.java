/*
 * Singleton that exposes two analytics events built once during class initialization. One is a
 * screen event for "/login" that requires no fields. The other is an authentication event carrying
 * Login at Strong strength, and it requires the authentication method and error fields. Callers
 * such as AnalyticsHolder reach both through the static fields.
 */
package com.cydalia.mep.app.common.analytics;

import java.util.HashMap;
import java.util.Map;


public final class LoginAnalytics {
  public static final LoginAnalytics INSTANCE = new LoginAnalytics();

  /**
   * emptySet gives the login screen event no required fields, so its one-pair map is complete on
   * its own.
   */
  public static final ScreenEvent loginScreenEvent  = new ScreenEvent(kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/login")), kotlin.collections.SetsKt.emptySet());

  public static final AuthenticationEvent authenticationEvent;

  static {
    Map authenticatedFields = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_authentication_event", "Login"), new kotlin.Pair<>("wa_authentication_strength", "Strong"));
    kotlin.collections.SetsKt.setOf("wa_authentication_method");
    new HashMap<>();
    kotlin.collections.MapsKt.toMutableMap(authenticatedFields);
    String authenticatedScreenUri = (String) authenticatedFields.get("wa_screen_uri");
    Map logoutFields = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_logout_type", "User logout"));
    kotlin.collections.SetsKt.setOf("wa_logout_method");
    String logoutScreenUri = (String) logoutFields.get("wa_screen_uri");
    // ArraysKt.toSet turns the two field names into the required-field set. The authentication
    // method and error must therefore be supplied for this event, beyond the two fixed pairs.
    authenticationEvent =  new AuthenticationEvent(kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_authentication_event", "Login"), new kotlin.Pair<>("wa_authentication_strength", "Strong")), kotlin.collections.ArraysKt.toSet(new String[]{"wa_authentication_method", "wa_authentication_error"}));
  }

}

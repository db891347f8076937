/*
 * Fills four package-level strings during class initialization, each by building a map of
 * analytics field pairs and reading that map's wa_screen_uri entry. The maps describe the login
 * screen, a Login event at Strong strength, a user logout and an authentication error. The static
 * block runs once, the first time another class reads INIT, and after that every value is fixed.
 */
package com.cydalia.mep.app.common.analytics;

import java.util.HashMap;
import java.util.Map;


public abstract class AuthScreens {

  public static final int INIT;

  static final String loginScreenUri;

  static final String authenticatedScreenUri;

  static final String passwordAndPinLogoutEvent;

  static final String authEventError;

  static {
    // Not a compile-time constant, so reading it loads this class
    INIT = 0;
    // A one-pair map looked up by its own key returns that pair's value, so loginScreenUri becomes
    // "/login".
    loginScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/login")).get("wa_screen_uri");
    Map authenticatedFields = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_authentication_event", "Login"), new kotlin.Pair<>("wa_authentication_strength", "Strong"));
    kotlin.collections.SetsKt.setOf("wa_authentication_method");
    new HashMap<>();
    kotlin.collections.MapsKt.toMutableMap(authenticatedFields);
    authenticatedScreenUri = (String) authenticatedFields.get("wa_screen_uri");
    Map logoutFields = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_logout_type", "User logout"));
    kotlin.collections.SetsKt.setOf("wa_logout_method");
    passwordAndPinLogoutEvent = (String) logoutFields.get("wa_screen_uri");
    Map errorFields = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_authentication_event", "Login"),new kotlin.Pair<>("wa_authentication_strength", "Strong"));
    kotlin.collections.ArraysKt.toSet(new String[] { "wa_authentication_method", "wa_authentication_error" });
    authEventError = (String) errorFields.get("wa_screen_uri");
  }
}

package com.cydalia.mep.app.common.analytics;

import java.util.HashMap;
import java.util.Map;

import kotlin.collections.u;

public abstract class AuthScreens {

  public static final int INIT;

  /**
   * Blank finals: each must be assigned exactly once in the static block below, or it will not
   * compile.
   */
  static final String loginScreenUri;

  static final String authenticatedScreenUri;

  static final String passwordAndPinLogoutEvent;

  static final String authEventError;

  static {
    // Not a compile-time constant, so reading it loads this class
    INIT = 0;
    loginScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/login"));
    // Same pairs that LoginAnalytics uses for its authentication event.
    Map authenticatedFields = kotlin.collections.t.s(new kotlin.d("wa_authentication_event", "Login"), new kotlin.d("wa_authentication_strength", "Strong"));
    com.bumptech.glide.d.v("wa_authentication_method");
    new HashMap<>();
    kotlin.collections.t.x(authenticatedFields);
    authenticatedScreenUri = (String) authenticatedFields.get("wa_screen_uri");
    Map logoutFields = kotlin.collections.t.r(new kotlin.d("wa_logout_type", "User logout"));
    com.bumptech.glide.d.v("wa_logout_method");
    passwordAndPinLogoutEvent = (String) androidx.work.impl.workers.a.d("wa_screen_uri", logoutFields);
    // A separate call with the same pairs as authenticatedFields.
    Map errorFields = kotlin.collections.t.s(new kotlin.d("wa_authentication_event", "Login"),new kotlin.d("wa_authentication_strength", "Strong"));
    u.F(new String[] { "wa_authentication_method", "wa_authentication_error" });
    authEventError = (String) androidx.work.impl.workers.a.d("wa_screen_uri", errorFields);
  }
}

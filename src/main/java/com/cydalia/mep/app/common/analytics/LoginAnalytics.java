package com.cydalia.mep.app.common.analytics;

import java.util.HashMap;
import java.util.Map;

import kotlin.collections.u;

public final class LoginAnalytics {
  /**
   * Static fields initialize top to bottom: INSTANCE, then loginScreenEvent, then the static
   * block.
   */
  public static final LoginAnalytics INSTANCE = new LoginAnalytics();

  public static final ScreenEvent loginScreenEvent  = new ScreenEvent(androidx.work.impl.workers.a.k("wa_screen_uri", "/login"), kotlin.collections.s.b);

  /**
   * Blank final, assigned once at the end of the static block.
   */
  public static final AuthenticationEvent authenticationEvent;

  static {
    // Same two field pairs that AuthScreens builds for its authenticated screen.
    Map authenticatedFields = kotlin.collections.t.s(new kotlin.d("wa_authentication_event", "Login"), new kotlin.d("wa_authentication_strength", "Strong"));
    com.bumptech.glide.d.v("wa_authentication_method");
    new HashMap<>();
    kotlin.collections.t.x(authenticatedFields);
    String authenticatedScreenUri = (String) authenticatedFields.get("wa_screen_uri");
    Map logoutFields = kotlin.collections.t.r(new kotlin.d("wa_logout_type", "User logout"));
    com.bumptech.glide.d.v("wa_logout_method");
    String logoutScreenUri = (String) androidx.work.impl.workers.a.d("wa_screen_uri", logoutFields);
    authenticationEvent =  new AuthenticationEvent(kotlin.collections.t.s(new kotlin.d("wa_authentication_event", "Login"), new kotlin.d("wa_authentication_strength", "Strong")), u.F(new String[]{"wa_authentication_method", "wa_authentication_error"}));
  }

}

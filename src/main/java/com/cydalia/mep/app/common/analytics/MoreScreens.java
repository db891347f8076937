package com.cydalia.mep.app.common.analytics;

public abstract class MoreScreens {

  public static final int INIT;

  static {
    // Not a compile-time constant, so reading it loads this class
    INIT = 0;
  }

  /**
   * Computed once, when reading INIT first initializes this class.
   */
  static final String moreScreenUri =  (String) kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("wa_screen_uri", "/more")).get("wa_screen_uri");

}

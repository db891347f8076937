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
  static final String moreScreenUri =  (String) androidx.work.impl.workers.a.d("wa_screen_uri", androidx.work.impl.workers.a.k("wa_screen_uri", "/more"));

}

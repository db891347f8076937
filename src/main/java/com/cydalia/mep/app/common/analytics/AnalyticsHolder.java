/*
 * Singleton whose class initialization does two things: it takes the shared LoginAnalytics
 * instance, and it forces the home, request, send and more screen classes to initialize by reading
 * each one's INIT field.
 */
package com.cydalia.mep.app.common.analytics;

public final class AnalyticsHolder {
  public static final AnalyticsHolder INSTANCE = new AnalyticsHolder();

  /**
   * Reading LoginAnalytics.INSTANCE initializes LoginAnalytics, so its login screen event and
   * authentication event are built before this field is set.
   */
  public static final LoginAnalytics loginAnalytics = LoginAnalytics.INSTANCE;

  static {
    // Loads the screen definition classes
    int homeInit = HomeScreens.INIT;
    int requestInit = RequestScreens.INIT;
    int sendInit = SendScreens.INIT;
    int moreInit = MoreScreens.INIT;
  }
}

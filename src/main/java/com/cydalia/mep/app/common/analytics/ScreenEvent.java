/*
 * Screen-view analytics event that passes its field map and required-field set unchanged to
 * AnalyticsScreen.
 */
package com.cydalia.mep.app.common.analytics;

import java.util.Map;
import java.util.Set;

public final class ScreenEvent extends AnalyticsScreen {
  public ScreenEvent(Map fields, Set requiredFields) {
    super(fields, requiredFields);
  }
}
